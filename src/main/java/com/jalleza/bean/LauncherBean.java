/*
 * Holds shared string settings as mutable public statics: a keystore and key file name,
 * environment tags, two host names and four endpoint URLs built from the edu host.
 */
package com.jalleza.bean;

import android.annotation.SuppressLint;

@SuppressLint("InlinedApi")
public class LauncherBean {

	/**
	 * None of these fields is final, so any code can reassign them at run time.
	 */
	public static String keystoreName="Usr.keystore";
	
	public static String binEnv="BIN";
	public static String signKeyFile="S.key";
	public static String testEnv="TEST";
	public static String proEnv="PRO";
	public static String pubEnv1="PUB1";
	public static String pubEnv2="PUB2";
	public static String promEnv="PROM";
	public static String presEnv="PRES";

	
	public static String homeEnv="HOME";
	public static String homeDzEnv="HOME_DZ";
	public static String homeDzPhoneEnv="HOME_DZ_PHONE";
	public static String homeStEnv="HOME_ST";
	public static String homeAllEnv="HOME_ALL";
	public static String globalEnv="GLOBAL";
	public static String zybProEnv="ZYB_PRO";
	public static String baby5Env="BABY5";
	public static String tbEnv="TB";
	
	public static String eduHost="www.edu-portal.example";
	public static String mainHost="www.portal.example";
	
	/**
	 * Each URL is formatted once during class initialization, so reassigning eduHost later leaves
	 * these four unchanged; each ends with '?' so callers append query parameters.
	 */
	public static String appInfoUrl=String.format("http://%s/Tools/getAppInfo.ashx?", eduHost);
	public static String checkLoginUrl=String.format("http://%s/Tools/checklogin.ashx?", eduHost);
	public static String checkDownloadUrl=String.format("http://%s/Tools/CheckDL.ashx?", eduHost);
	public static String weatherInfoUrl=String.format("http://%s/Tools/getWeather.ashx?", eduHost);

}
