/*
 * Every bind returns the one LearningProcessUpdater built with this service, so all clients share
 * it. statusText and finished stay package-visible.
 */
package cn.selrezo.study_log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 学习进度：学习模块通过绑定得到的 LearningProcessUpdater 上报状态
 */
public class LearningProcess extends Service {
	String statusText;
	boolean finished;
	private final IBinder binder = new LearningProcessUpdater(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
