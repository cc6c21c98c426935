/*
 * Holds one update-check result: either version and download details parsed from a tab-separated
 * server reply, a single source URL, or an error code. UpdateNetUtil.readFileInfo fills one
 * instance and wraps it in a list, and UpdateThread reads it back to decide which message to send.
 * The class is a plain serializable bean with no checks.
 */
package cn.selrezo.network.utils;

import java.io.Serializable;

public class UpdateFileInfo implements Serializable{

	private String packageName = null;
	private int versionCode = 0;
	private String versionName = null;
	private String updateLog = null;
	/**
	 * Sizes are kept as the text the server sent, decoded as GBK, not as numbers.
	 */
	private String apkSize = null;
	private String apkUrl = null;
	private int patchCode = 0;
	private String patchSize = null;
	private String patchUrl = null;
	
	/**
	 * When set, the whole reply held no tab, so the version fields stay at their defaults and
	 * UpdateThread forwards only this value.
	 */
	private String sourceUrl = null;
	/*
	 * 0 正常
	 * -3 链接服务器出错
	 * -4 请求链接超时
	 */
	private int errCode = 0;
	public String getApkSize() {
		return apkSize;
	}
	public String getApkUrl() {
		return apkUrl;
	}
	public int getErrCode() {
		return errCode;
	}
	public String getPackageName() {
		return packageName;
	}
	public int getPatchCode() {
		return patchCode;
	}
	public String getPatchSize() {
		return patchSize;
	}
	public String getPatchUrl() {
		return patchUrl;
	}
	public String getSourceUrl() {
		return sourceUrl;
	}
	public String getUpdateLog() {
		return updateLog;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setPatchCode(int patchCode) {
		this.patchCode = patchCode;
	}
	public void setPatchSize(String patchSize) {
		this.patchSize = patchSize;
	}
	public void setPatchUrl(String patchUrl) {
		this.patchUrl = patchUrl;
	}
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
}
