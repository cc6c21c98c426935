/*
 * Order matters here. The server is started and its addresses set first. Location and battery are
 * given before Launcher runs. Its next screen is built, the test waits until the weather city and
 * clock show text, then the views are printed and drawn. finally stops the server even when a step
 * fails.
 */
package cn.selrezo.launcher4;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selrezo.home_st.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stub.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, which stands in for the device: runs Launcher, follows the
 * screen it opens, prints the texts that screen shows and writes it to target/home_screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1100dp-h640dp-land-mdpi")
public class HomeScreenStart {

    @Test
    public void start() throws Exception {
        StandInServer server = Host.startServers();
        try {
            Host.giveLocation(39.90, 116.40);
            Host.giveBattery(80, 3);
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(Launcher.class).setup();
            // Robolectric records the activity Launcher starts instead of running it, so the next
            // screen is built by hand from that intent.
            Intent next = shadowOf(app).getNextStartedActivity();
            System.out.println("Launcher started " + next.getComponent().getClassName());
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Host.giveRadios(-50);
            // windowFocusChanged(true) delivers window focus as a device would; setup alone does
            // not.
            Activity home = Robolectric.buildActivity(screen, next).setup().windowFocusChanged(true).get();
            // Sent again after setup, because the broadcast inside giveRadios reaches only
            // receivers registered by then.
            Host.giveRadios(-50);
            final TextView city = (TextView) home.findViewById(R.id.home_weather_city);
            final TextView clock = (TextView) home.findViewById(R.id.home_00);
            // await runs the main looper until both texts are filled, for up to 15 s. Its result
            // is ignored, so a timeout still prints and draws the screen.
            Host.await(new Callable<Boolean>() {
                public Boolean call() {
                    return city.length() > 0 && clock.length() > 0;
                }
            });
            View root = home.getWindow().getDecorView();
            printTexts(root);
            // The root is measured and laid out at the configured 1100×640 dp, one pixel per dp at
            // mdpi, before drawing into a bitmap of that size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1100, 640);
            Bitmap bitmap = Bitmap.createBitmap(1100, 640, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream("target/home_screen.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screen written to target/home_screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            // Views without an id print "-"; the others print their resource entry name, e.g.
            // home_weather_city.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            System.out.println(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
