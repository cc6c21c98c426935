/*
 * Checks the weather block of the home screen: the city, text, icon, temperature and wind follow
 * the location given through Host, and a tap on the city asks again. The icon is chosen from the
 * weather text. cityBecomes waits for the city view to show a given name and returns whether it
 * did. The second test skips the location entirely and posts a JSON answer as message what 2 to
 * home.handler, then idles so the views are filled before the icon is read.
 */
package cn.selrezo.launcher4.module.home;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrezo.home_st.R;
import cn.selrezo.launcher4.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    @Rule
    public final Host.Servers servers = new Host.Servers();
    private icox_home_dz home;

    private boolean cityBecomes(final String city) throws Exception {
        return Host.await(new Callable<Boolean>() {
            public Boolean call() {
                return city.equals(text(R.id.home_weather_city));
            }
        });
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherFollowsTheFixAsksAgainAfterAFailedAnswerAndRefreshesOnATap() throws Exception {
        // No city of the weather service is near: ret_code -1, so the screen asks for the location again.
        Host.giveLocation(10.0, 10.0);
        home = Robolectric.buildActivity(icox_home_dz.class).setup().get();
        // Given after the failed first answer; the screen's renewed request then gets this fix.
        Host.giveLocation(39.90, 116.40);
        assertTrue(cityBecomes("北京"));
        assertEquals("晴", text(R.id.home_weather_img_text));
        assertEquals(R.mipmap.weather_01, shadowOf(((ImageView) home.findViewById(R.id.home_weather_img)).getDrawable()).getCreatedFromResId());
        // The temperature gets ℃ appended, and wind direction and power are joined in one text.
        assertEquals("25℃", text(R.id.home_weather_temp));
        assertEquals("北风2级", text(R.id.home_weather_temp_l2h));

        Host.giveLocation(31.23, 121.47);
        // The tap asks again with the newest fix, so the city changes.
        Host.tap(home.findViewById(R.id.home_weather_city));
        assertTrue(cityBecomes("上海"));
    }

    @Test
    public void iconIsTheFirstWeatherNameFoundInTheText() throws Exception {
        home = Robolectric.buildActivity(icox_home_dz.class).setup().get();
        // Each case pairs a weather text with the icon name it must give: 小雪转晴 gives weather_01,
        // the same icon as 晴 above, and 冰雹 gives weather_00.
        String[][] cases = { { "小雪转晴", "weather_01" }, { "中雪", "weather_12" }, { "冰雹", "weather_00" } };
        for (String[] c : cases) {
            String json = "{\"showapi_res_body\":{\"ret_code\":0,\"now\":{\"weather\":\"" + c[0]
                    + "\",\"temperature\":\"-3\",\"wind_direction\":\"西风\",\"wind_power\":\"4级\",\"aqiDetail\":{\"area\":\"测试\"}}}}";
            home.handler.obtainMessage(2, json).sendToTarget();
            shadowOf(Looper.getMainLooper()).idle();
            // Looked up by name at run time, so the case table can hold icon names instead of
            // resource ids.
            int expected = home.getResources().getIdentifier(c[1], "mipmap", home.getPackageName());
            // The weather text is the failure message, naming the case that chose the wrong icon.
            assertEquals(c[0], expected, shadowOf(((ImageView) home.findViewById(R.id.home_weather_img)).getDrawable()).getCreatedFromResId());
        }
    }
}
