/*
 * Runs each download on two threads. A Download runnable on a plain Thread starts the
 * FileDownloadThread, waits for it, removes itself from downloadInfoList, then acts on the result.
 * A finished type 1 file loses its .temp suffix; any other finished type goes to the package
 * installer on the main looper. DownloadListActivity reads downloadInfoList, so an entry lives
 * only as long as its transfer.
 */
package cn.selrezo.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jalleza.bean.LauncherBean;
import com.jalleza.down.FileDownloadThread;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 后台下载：进行中的下载在列表里，结束后移出；安装包交给安装程序，资料文件去掉 .temp 后缀
 */
public class DownloadManager {
	/** HomeLauncherActivity.downloadFile 中表示安装包的下载类型 */
	public static final int TYPE_DOWNAPK = 1;

	final Context context;
	/**
	 * Synchronized because entries are added on the caller's thread and removed on each download's
	 * own thread.
	 */
	final List<Download> downloadInfoList = Collections.synchronizedList(new ArrayList<Download>());
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	DownloadManager(Context context) {
		this.context = context;
	}

	/**
	 * @param url 以 / 开头时为门户服务器上的地址
	 * @param type 0、2 安装包，1 资料文件（.temp）
	 * @param autoResume 资料文件（类型 1）保留已下载部分，从断点继续；安装包总是重新下载
	 * @param autoRename 目标文件已存在时另取文件名
	 * @param callback 下载结束后在主线程执行，可为 null
	 */
	public void addNewDownload(String url, String fileName, String target, int type,
			boolean autoResume, boolean autoRename, Runnable callback) throws IOException {
		if (url.startsWith("/")) {
			url = "http://" + LauncherBean.mainHost + url;
		}
		File file = new File(target);
		// With autoRename, an existing target is kept and the new file is prefixed with the
		// current milliseconds, e.g. a.apk becomes <millis>_a.apk.
		if (autoRename && file.exists()) {
			file = new File(file.getParentFile(), System.currentTimeMillis() + "_" + file.getName());
		} else if (!autoResume || type != 1) {
			file.delete();
		}
		file.getParentFile().mkdirs();
		FileDownloadThread thread = new FileDownloadThread(new URL(url), file, (int) file.length(), Integer.MAX_VALUE);
		Download download = new Download(fileName, file, type, thread, callback);
		downloadInfoList.add(download);
		new Thread(download).start();
		context.startService(new Intent(context, DownlaodBackground.class));
	}

	public int getDownloadInfoListCount() {
		return downloadInfoList.size();
	}

	class Download implements Runnable {
		final String fileName;
		final File file;
		final int type;
		final FileDownloadThread thread;
		final Runnable callback;

		Download(String fileName, File file, int type, FileDownloadThread thread, Runnable callback) {
			this.fileName = fileName;
			this.file = file;
			this.type = type;
			this.thread = thread;
			this.callback = callback;
		}

		@Override
		public void run() {
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
			}
			// The entry is removed whether the transfer finished or not, so the list holds only
			// running downloads.
			downloadInfoList.remove(this);
			if (thread.isFinished()) {
				if (type == 1) {
					String path = file.getAbsolutePath();
					if (path.endsWith(".temp")) {
						file.renameTo(new File(path.substring(0, path.length() - 5)));
					}
				} else {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							context.startActivity(intent);
						}
					});
				}
			}
			// The callback is posted even when the transfer did not finish.
			if (callback != null) {
				mainHandler.post(callback);
			}
		}
	}
}
