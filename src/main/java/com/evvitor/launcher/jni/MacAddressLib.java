/*
 * Loads the native macAddr library once, then exposes one static native String lookup.
 */
package com.evvitor.launcher.jni;

import android.content.Context;

public class MacAddressLib {
	static{
		System.loadLibrary("macAddr");
	}
	public static native String getMacAddr(Context context);
}
