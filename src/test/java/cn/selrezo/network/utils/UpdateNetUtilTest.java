/*
 * Runs UpdateNetUtil.readFileInfo against the update server that the Host.Servers rule provides.
 * The URL is LauncherBean.appInfoUrl plus a pack, tag and vno query. read casts the result to a
 * list, expects exactly one entry and returns it. The stopped-server test expects null instead of
 * a list.
 */
package cn.selrezo.network.utils;

import cn.selrezo.launcher4.Host;

import com.jalleza.bean.LauncherBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** readFileInfo reads the update server's answer as a record, a 2-byte error code or a plain source URL. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNetUtilTest {
    @Rule
    public final Host.Servers servers = new Host.Servers();

    @Test
    public void readsRecordErrorCodeAndSourceUrl() {
        // vno=0 is below the served version 1, so a full apk record comes back, with no source
        // URL.
        UpdateFileInfo info = read("pack=cn.selrezo.home_st&tag=HOME_ST&vno=0");
        assertEquals(0, info.getErrCode());
        assertEquals("cn.selrezo.home_st", info.getPackageName());
        assertEquals(1, info.getVersionCode());
        assertEquals("1.0", info.getVersionName());
        assertEquals("2.1M", info.getApkSize());
        assertEquals("http://" + servers.server.host() + "/apk/home_st.apk", info.getApkUrl());
        assertEquals("修复已知问题#@#优化启动速度", info.getUpdateLog());
        assertNull(info.getSourceUrl());

        // The same package at vno=1, the served version, gives -1; a package the server does not
        // know gives -2.
        assertEquals(-1, read("pack=cn.selrezo.home_st&tag=HOME_ST&vno=1").getErrCode());
        assertEquals(-2, read("pack=com.example.none&tag=sub&vno=1").getErrCode());

        // This package is answered with a source URL instead of an apk record, so its package name
        // stays null.
        info = read("pack=com.icox.familyphoto&tag=sub&vno=1");
        assertEquals(0, info.getErrCode());
        assertEquals("http://" + servers.server.host() + "/data/familyphoto.dat", info.getSourceUrl());
        assertNull(info.getPackageName());
    }

    @Test
    public void unreachableServerGivesNothing() {
        String url = LauncherBean.appInfoUrl + "pack=cn.selrezo.home_st&tag=HOME_ST&vno=0";
        // Stopped before the read, so the connection fails and readFileInfo gives null rather than
        // a list.
        servers.server.stop();
        assertNull(new UpdateNetUtil().readFileInfo(url));
    }

    @SuppressWarnings("unchecked")
    private static UpdateFileInfo read(String query) {
        List<UpdateFileInfo> list = (List<UpdateFileInfo>) new UpdateNetUtil().readFileInfo(LauncherBean.appInfoUrl + query);
        assertEquals(1, list.size());
        return list.get(0);
    }
}
