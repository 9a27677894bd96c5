/*
 * Tests Launcher's start flow against BackendStandIn. The main flow saves the fetched
 * configuration, loads the profile and locations, and starts VPNHome. Other tests cover the terms
 * dialog, no network, the numeric credential form, redirect and error dialogs, a fallback base
 * URL, unreachable config sources and an already started VPN. Each test starts or reconfigures the
 * shared backend from JSON, launches through AppHost and advances looper time. It then checks
 * saved preferences, the ApplicationConstant globals, the backend's recorded requests and the next
 * started intent.
 */
package free.vpn.unblock.globalVpnAll.pakistan;

import static free.vpn.unblock.globalVpnAll.pakistan.AppHost.idleFor;
import static free.vpn.unblock.globalVpnAll.pakistan.AppHost.preferences;
import static free.vpn.unblock.globalVpnAll.pakistan.AppHost.requested;
import static free.vpn.unblock.globalVpnAll.pakistan.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import free.vpn.unblock.globalVpnAll.pakistan.backend.BackendStandIn;
import free.vpn.unblock.globalVpnAll.pakistan.core.OpenVpnService;
import free.vpn.unblock.globalVpnAll.pakistan.ui.appfillter.AppFilterTools;
import free.vpn.unblock.globalVpnAll.pakistan.ui.fragmentDataSet.FragmentDataActivity;
import free.vpn.unblock.globalVpnAll.pakistan.ui.home.VPNHome;
import free.vpn.unblock.globalVpnAll.pakistan.ui.launcher.Launcher;
import free.vpn.unblock.globalVpnAll.pakistan.utils.ApplicationConstant;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Base configuration; several tests build variants by replacing its closing "}]}" or its
     * opening "{'host'".
     */
    static final String CONFIG = "{'host':'10.8.0.1','user':'pakuser','password':'s3cret','log':'L7','ads':true,"
            + "'apps':['com.android.chrome'],'locations':[{'name':'Karachi','country':'pk','flag':'/flags/pk.png'},"
            + "{'name':'Lahore','country':'lh','flag':'/flags/lh.png'}]}";

    private BackendStandIn backend;

    /**
     * Launches until the configuration is saved, then advances 4 s of looper time.
     */
    private Launcher launchToProfile(String config) throws Exception {
        backend = AppHost.startBackend(config);
        Launcher launcher = AppHost.launch(AppHost::configured);
        idleFor(4000);
        return launcher;
    }

    private Intent nextStarted(Launcher launcher) {
        // Each call consumes the next started intent, so a later call returns the one after it, or
        // null.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void firstStartSavesConfigurationProfileAndLocationsThenOpensHome() throws Exception {
        Launcher launcher = launchToProfile(CONFIG);
        // Both base URLs are saved as the bare host, without a scheme.
        assertEquals(backend.host(), preferences().getString("baseUrl", ""));
        assertEquals(backend.host(), preferences().getString("gitBaseUrl", ""));
        assertEquals("10.8.0.1", preferences().getString("startUserDomain", ""));
        assertEquals("pakuser", preferences().getString("startUserName", ""));
        assertEquals("s3cret", preferences().getString("startUserPass", ""));
        assertTrue(preferences().getBoolean("addEnable", false));
        assertEquals("L7", preferences().getString("logDataValue", ""));
        // The profile and both locations load asynchronously, so the test waits for them before
        // checking the request log.
        waitFor(() -> ApplicationConstant.TURBO_PROFILE != null && ApplicationConstant.locationSets.size() == 2);
        // The first profile request sends country "def", normal mode, the fixed app code and the
        // configured log value.
        assertTrue(requested("POST /createnew.php country=def&type=normal&play=PAK1&lock=L7"));
        assertTrue(requested("GET /servers.php?app=PAK1"));
        assertEquals("10.8.0.1", ApplicationConstant.TURBO_PROFILE);
        assertEquals("pakuser", ApplicationConstant.PROFILE_USERNAME);
        assertEquals("s3cret", ApplicationConstant.PROFILE_PASSWORD);
        assertEquals("s3cret", preferences().getString("userPassword", ""));
        assertEquals("127.0.0.1", preferences().getString("myIp", ""));
        assertEquals("Karachi", preferences().getString("profileLocation", ""));
        assertTrue(preferences().getBoolean("interstitialAddEnable", false));
        // Packages listed under "apps" in the config come back from
        // AppFilterTools.getDisabledPackages.
        assertEquals(Arrays.asList("com.android.chrome"), AppFilterTools.getDisabledPackages(launcher));
        assertEquals("Lahore", ApplicationConstant.locationSets.get(1).getName());
        // Launcher has started VPNHome only after 6 more seconds of looper time.
        idleFor(6000);
        assertEquals(VPNHome.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void termsAreAskedOnceAndTheGitConfigFetchedOnce() throws Exception {
        backend = AppHost.startBackend(CONFIG);
        AppHost.launch(AppHost::configured);
        assertTrue(preferences().getBoolean("termsandCondition", false));
        // Clearing the log leaves only the second launch's requests. That launch waits for
        // pakcon.json and must not ask for paklocation.json. The latest dialog being the same
        // object shows that no new terms dialog appeared.
        backend.requests.clear();
        Dialog terms = ShadowDialog.getLatestDialog();
        AppHost.launch(() -> requested("/pakcon.json"));
        assertEquals(terms, ShadowDialog.getLatestDialog());
        assertFalse(requested("paklocation.json"));
    }

    @Test
    public void withoutNetworkItSaysSoAndFetchesNothing() throws Exception {
        backend = AppHost.startBackend(CONFIG);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. Terms are accepted in advance, so
        // no dialog holds up the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        preferences().edit().putBoolean("termsandCondition", true).commit();
        Robolectric.buildActivity(Launcher.class).setup();
        // After 10 s of looper time, not one request has reached the backend.
        idleFor(10000);
        assertEquals("please connect to internet", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void credentialsInTheNumericFormAreDecoded() throws Exception {
        // With dname false, the globals must still equal the configured host, user and password.
        launchToProfile("{'host':'10.8.0.7','user':'4711','password':'9001','dname':false}");
        waitFor(() -> ApplicationConstant.TURBO_PROFILE != null);
        assertEquals("10.8.0.7", ApplicationConstant.TURBO_PROFILE);
        assertEquals("4711", ApplicationConstant.PROFILE_USERNAME);
        assertEquals("9001", ApplicationConstant.PROFILE_PASSWORD);
    }

    @Test
    public void redirectShowsInstallDialogThatOpensTheUrl() throws Exception {
        Launcher launcher = launchToProfile(CONFIG.replace("}]}",
                "}],'redirect':{'message':'Update the app','url':'https://example.org/app'}}"));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_center) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update the app", ((TextView) dialog.findViewById(R.id.txt_center)).getText().toString());
        // While the redirect dialog is open, Launcher starts nothing, even after 6 s. Only the
        // button click starts the ACTION_VIEW intent for the configured URL.
        idleFor(6000);
        assertNull(nextStarted(launcher));
        dialog.findViewById(R.id.btnReconnect).performClick();
        Intent view = nextStarted(launcher);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/app", view.getDataString());
    }

    @Test
    public void errorShowsDialogWhoseConnectOpensHome() throws Exception {
        // Unlike the redirect dialog, the error dialog's button leads on to VPNHome.
        Launcher launcher = launchToProfile(CONFIG.replace("}]}", "}],'error':'Server busy'}"));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_center) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Server busy", ((TextView) dialog.findViewById(R.id.txt_center)).getText().toString());
        dialog.findViewById(R.id.btnReconnect).performClick();
        assertEquals(VPNHome.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void failedProfileCallReadsTheBaseUrlFromPakaws() throws Exception {
        // The profile call cannot reach the configured base. The app then requests pakaws.json,
        // the saved base URL becomes the backend's host, and no profile is stored.
        launchToProfile(CONFIG.replace("{'host'", "{'base':'127.0.0.1:1','host'"));
        waitFor(() -> preferences().getString("baseUrl", "").equals(backend.host()));
        assertTrue(requested("GET /pakaws.json"));
        assertNull(ApplicationConstant.TURBO_PROFILE);
    }

    @Test
    public void withTheConfigSourcesUnreachableItStillOpensHome() throws Exception {
        backend = AppHost.startBackend(CONFIG);
        // After startBackend, both config sources are pointed at an address that does not answer.
        System.setProperty(FirebaseDatabase.URL_PROPERTY, "https://127.0.0.1:1");
        ApplicationConstant.BASIC_CALL_GIT = "https://127.0.0.1:1";
        // With a condition that holds at once, launch returns as soon as any dialog has been
        // handled.
        Launcher launcher = AppHost.launch(() -> true);
        idleFor(10000);
        Intent next = nextStarted(launcher);
        assertEquals(VPNHome.class.getName(), next.getComponent().getClassName());
        VPNHome home = Robolectric.buildActivity(VPNHome.class, next).setup().get();
        // VPNHome still opens. Toggling the fast switch in settings and handing the result back
        // must leave the status showing the load failure.
        FragmentDataActivity settings = VpnHomeTest.open(home, R.id.linear_setting, FragmentDataActivity.class);
        settings.findViewById(R.id.switch_fast).performClick();
        VpnHomeTest.hand(settings, home);
        assertEquals("Could not load the profile", AppHost.text(home.findViewById(R.id.txt_status)));
    }

    @Test
    public void whileConnectedItGoesHomeWithoutFetchingAProfile() throws Exception {
        backend = AppHost.startBackend(CONFIG);
        OpenVpnService service = AppHost.hostServices();
        // The VPN is started before Launcher runs. The test then expects a servers.php request,
        // then VPNHome, and no createnew.php request.
        service.startVPN("10.8.0.1", "pakuser", "s3cret");
        Launcher launcher = AppHost.launch(AppHost::configured);
        // Looper time is split around the wait, so the asynchronous servers request is recorded
        // before the last 7 s run.
        idleFor(3000);
        waitFor(() -> requested("GET /servers.php"));
        idleFor(7000);
        assertEquals(VPNHome.class.getName(), nextStarted(launcher).getComponent().getClassName());
        assertFalse(requested("createnew.php"));
    }
}
