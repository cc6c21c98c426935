/*
 * Shows one line per entry of the shared DownloadManager's list. The list is rebuilt from scratch
 * by a Runnable that reposts itself every second on the main thread. onResume starts the cycle at
 * once and onPause removes the pending post, so no refresh runs while the screen is hidden.
 */
package cn.selrezo.network;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 下载列表：每秒刷新进行中的下载及已下载大小
 */
public class DownloadListActivity extends Activity {
	private final Handler handler = new Handler();
	private ArrayAdapter<String> adapter;

	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			showDownloads();
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("下载列表");
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		setContentView(list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(refresh);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(refresh);
	}

	private void showDownloads() {
		DownloadManager manager = DownloadService.getDownloadManager(this);
		adapter.clear();
		// Iterates over a copy because download threads remove entries from the synchronized list
		// while this runs. Sizes are whole kilobytes, e.g. 5000 bytes shows as 4 KB.
		for (DownloadManager.Download d : new ArrayList<DownloadManager.Download>(manager.downloadInfoList)) {
			adapter.add(d.fileName + "    已下载 " + d.thread.getDownloadSize() / 1024 + " KB");
		}
		if (adapter.isEmpty()) {
			adapter.add("暂无下载任务");
		}
	}
}
