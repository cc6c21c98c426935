/*
 * Builds a device identifier from the MAC address text, the device model, the screen pixel count
 * and total memory, then upper-cases it and returns its bytes after ByteCodec.convert. It also
 * reads the app package's first signing signature and total memory from /proc/meminfo.
 */
package cn.selrezo.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.DisplayMetrics;

import com.evvitor.launcher.codec.ByteCodec;
import com.evvitor.launcher.jni.MacAddressLib;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

@SuppressLint("DefaultLocale")
@SuppressWarnings("deprecation")
public class DeviceIdentity{
	private Context context;
	public DeviceIdentity(Context paramContext) {
		this.context = paramContext;
	}
	
	@SuppressLint({ "NewApi", "DefaultLocale" })
	private byte[] buildEncryptedDeviceId() {
		String str = buildDeviceId();
		return ByteCodec.convert(str.toUpperCase().getBytes());
	}

    @SuppressLint("DefaultLocale")
	private String buildDeviceId(){
		String filter = MacAddressLib.getMacAddr(context);
	    String model = Build.MODEL;
	    DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
	    int width = metrics.widthPixels;
	    int height = metrics.heightPixels;
	    long memory = getTotalMemoryMb();
	    // The high half is the MAC text's hash. The low half is the model hash ORed with (pixels
	    // >> 1) * memory, and a negative int hash sign-extends to set every upper bit. For
	    // example, 1920x1080 gives 2073600 >> 1 = 1036800, and with 2048 MB that is 2123366400.
	    UUID deviceUUID =
	            new UUID(filter.hashCode(),
	                    model.hashCode() | ((long) (width * height) >> 1) * memory);
	    String[] deviceID = deviceUUID.toString().split("-");
		// UUID text has the 8-4-4-4-12 form. This keeps groups two to four (12 hex chars) plus
		// chars 6 to 8 of the last group, giving 15 chars.
		String devId = deviceID[1] + deviceID[2] + deviceID[3] + deviceID[4].substring(6, 9);
		return devId.toUpperCase();
	}
    
    public byte[] getEncryptedDeviceId(){
    	return buildEncryptedDeviceId();
    }
    
    public String getSignature() {
    	String sig = null;
    	try {
			android.content.pm.PackageInfo p = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
    		// Only the first signature is used. The method returns null if the package lookup
    		// fails.
    		Signature s = p.signatures[0];
    		sig = s.toCharsString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	return sig;
    }
	  
    public long getTotalMemoryMb(){
  	  long tms = 0;
	  BufferedReader tmr = null;
	  try {
		  FileReader tfr = new FileReader("/proc/meminfo");
		  tmr = new BufferedReader(tfr, 8192);
		  String str = tmr.readLine();
		  if (str != null) {
			  // The first meminfo line is "MemTotal: N kB". The second token is the size in kB,
			  // and dividing by 1024 gives MB. An IOException yields -1 instead.
			  tms = Integer.valueOf(str.split("\\s+")[1]) / 1024;
		  }
		  tmr.close();
	  } catch (IOException e) {
		  tms = -1;
	  }
	  return tms;
    }
}
