/*
 * Background service that shows a floating download icon in the top-right corner while downloads
 * exist. onCreate gets the shared DownloadManager, adds the overlay and schedules a check after 10
 * seconds. The check stops the service when the manager is null or lists no downloads, then
 * repeats every 30 seconds. Each start restarts the icon animation, a tap opens
 * DownloadListActivity, and onDestroy cancels the check and removes the overlay.
 */
package cn.selrezo.network;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.selrezo.home_st.R;

public class DownlaodBackground extends Service {
    DownloadManager downloadManager;

    LinearLayout mFloatLayout;
    WindowManager.LayoutParams wmParams;
    WindowManager mWindowManager;
    ImageButton mFloatView;

    AnimationDrawable anim;
    Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
        createFloatView();

        handler.postDelayed(checkDownloadDone, 10*1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // checkDownloadDone always reposts itself, even after stopSelf. Without this removal it
        // would keep running after destruction.
        handler.removeCallbacks(checkDownloadDone);
        anim.stop();
        if(mFloatLayout != null) {
            mWindowManager.removeView(mFloatLayout);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // AnimationDrawable.start does nothing while already running, so stopping first makes each
        // start replay from the first frame.
        anim.stop();
        anim.start();
    }

    private void createFloatView() {
        wmParams = new WindowManager.LayoutParams();

        mWindowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);

        wmParams.type = LayoutParams.TYPE_PHONE;   // 悬浮窗类型
        wmParams.format = PixelFormat.RGBA_8888;                  //带透明通道的像素格式
        // NOT_FOCUSABLE leaves key input with other windows, and NOT_TOUCH_MODAL lets touches
        // outside the icon pass to windows behind it.
        wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;

        wmParams.gravity = Gravity.TOP|Gravity.RIGHT;
        wmParams.width = LayoutParams.WRAP_CONTENT;                        //窗口宽高
        wmParams.height = LayoutParams.WRAP_CONTENT;
        // With TOP|RIGHT gravity, x and y are offsets from the right and top edges.
        wmParams.x = 30;                                            //窗口相对右上角的偏移
        wmParams.y = 30;

        mFloatLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.download_float_layout, null);    //自定义ImageButton
        mWindowManager.addView(mFloatLayout, wmParams);

        mFloatView = (ImageButton) mFloatLayout.findViewById(R.id.float_id);
        mFloatView.setBackgroundResource(android.R.drawable.stat_sys_download);
        // The cast only works if the download status drawable is an AnimationDrawable. Otherwise
        // onCreate throws ClassCastException.
        anim = (AnimationDrawable) mFloatView.getBackground();
        mFloatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dialogIntent = new Intent(DownlaodBackground.this, DownloadListActivity.class);
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(dialogIntent);
            }
        });

    }

    private Runnable checkDownloadDone = new Runnable() {
        @Override
        public void run() {
            if(downloadManager != null) {
                if(downloadManager.getDownloadInfoListCount() == 0) {
                    stopSelf();
                }
            } else {
                stopSelf();
            }

            handler.postDelayed(this, 30*1000);
        }
    };

}
