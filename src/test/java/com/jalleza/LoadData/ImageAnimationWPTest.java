/*
 * Sends touches straight to ImageAnimationWP.onTouchEvent after giving the view a 100 by 100
 * bitmap, a layout and one draw, then reads the horizontal scale from its image matrix. A touch at
 * the centre, 50,50, scales to 1.2 on down and back to 1 on up, with one click. A touch 5 pixels
 * from the left edge leaves the scale at 1, and its clicks come only with every second tap, so the
 * count stays 1 after one tap and reaches 2 after the next.
 */
package com.jalleza.LoadData;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageAnimationWPTest {
    /**
     * A one-element array, so the anonymous listener can change the count.
     */
    private final int[] clicks = new int[1];
    private ImageAnimationWP view;

    private float[] touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Runs anything the touch posted to the main looper before the matrix is read.
        shadowOf(Looper.getMainLooper()).idle();
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void centreTouchZoomsEdgeTouchTiltsAndEverySecondAnimationClicks() {
        view = new ImageAnimationWP(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Gives the view a size of 100 by 100, so 50,50 is its centre and 5,50 lies near its left
        // edge.
        view.layout(0, 0, 100, 100);
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        view.setOnClickIntent(new ImageAnimationWP.OnViewClick() {
            public void onClick() {
                clicks[0]++;
            }
        });

        assertEquals(1.2f, touch(MotionEvent.ACTION_DOWN, 50, 50)[Matrix.MSCALE_X], 0.01f);
        assertEquals(1f, touch(MotionEvent.ACTION_UP, 50, 50)[Matrix.MSCALE_X], 0.01f);
        assertEquals(1, clicks[0]);

        // An edge touch tilts (a camera turn, which Robolectric's legacy graphics leave out) instead
        // of zooming; its click comes with every second tap.
        assertEquals(1f, touch(MotionEvent.ACTION_DOWN, 5, 50)[Matrix.MSCALE_X], 0.01f);
        touch(MotionEvent.ACTION_UP, 5, 50);
        assertEquals(1, clicks[0]);
        touch(MotionEvent.ACTION_DOWN, 5, 50);
        touch(MotionEvent.ACTION_UP, 5, 50);
        assertEquals(2, clicks[0]);
    }
}
