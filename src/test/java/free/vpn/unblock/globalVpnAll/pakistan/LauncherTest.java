package free.vpn.unblock.globalVpnAll.pakistan;

import static free.vpn.unblock.globalVpnAll.pakistan.AppHost.idleFor;
import static free.vpn.unblock.globalVpnAll.pakistan.AppHost.preferences;
import static free.vpn.unblock.globalVpnAll.pakistan.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import free.vpn.unblock.globalVpnAll.pakistan.backend.BackendStandIn;
import free.vpn.unblock.globalVpnAll.pakistan.ui.home.VPNHome;
import free.vpn.unblock.globalVpnAll.pakistan.ui.launcher.Launcher;
import free.vpn.unblock.globalVpnAll.pakistan.utils.ApplicationConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    static final String CONFIG = "{'host':'10.8.0.1','user':'pakuser','password':'s3cret','log':'L7','ads':true,"
            + "'apps':['com.android.chrome'],'locations':[{'name':'Karachi','country':'pk','flag':'/flags/pk.png'},"
            + "{'name':'Lahore','country':'lh','flag':'/flags/lh.png'}]}";

    @Test
    public void firstStartFetchesConfigurationProfileAndLocationsThenOpensHome() throws Exception {
        BackendStandIn backend = AppHost.startBackend(CONFIG);
        Launcher launcher = AppHost.launch(AppHost::configured);
        assertEquals(backend.host(), preferences().getString("baseUrl", ""));
        idleFor(4000);
        waitFor(() -> ApplicationConstant.TURBO_PROFILE != null && ApplicationConstant.locationSets.size() == 2);
        assertEquals("10.8.0.1", ApplicationConstant.TURBO_PROFILE);
        assertEquals("pakuser", ApplicationConstant.PROFILE_USERNAME);
        assertEquals("s3cret", ApplicationConstant.PROFILE_PASSWORD);
        idleFor(6000);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(VPNHome.class.getName(), next.getComponent().getClassName());
    }
}
