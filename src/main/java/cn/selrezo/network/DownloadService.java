/*
 * Keeps one DownloadManager per application context and replaces it only when a different
 * application context arrives. The method is synchronized, so concurrent first calls build just
 * one.
 */
package cn.selrezo.network;

import android.content.Context;

/**
 * 应用内共用的下载管理
 */
public class DownloadService {
	private static DownloadManager downloadManager;

	public static synchronized DownloadManager getDownloadManager(Context context) {
		Context app = context.getApplicationContext();
		if (downloadManager == null || downloadManager.context != app) {
			downloadManager = new DownloadManager(app);
		}
		return downloadManager;
	}
}
