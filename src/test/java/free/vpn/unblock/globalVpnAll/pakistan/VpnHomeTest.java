package free.vpn.unblock.globalVpnAll.pakistan;

import static free.vpn.unblock.globalVpnAll.pakistan.AppHost.idleFor;
import static free.vpn.unblock.globalVpnAll.pakistan.AppHost.text;
import static free.vpn.unblock.globalVpnAll.pakistan.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import androidx.drawerlayout.widget.DrawerLayout;

import free.vpn.unblock.globalVpnAll.pakistan.core.OpenVpnService;
import free.vpn.unblock.globalVpnAll.pakistan.ui.fragmentDataSet.FragmentDataActivity;
import free.vpn.unblock.globalVpnAll.pakistan.ui.home.VPNHome;
import free.vpn.unblock.globalVpnAll.pakistan.ui.location.LocationSet;
import free.vpn.unblock.globalVpnAll.pakistan.ui.shortcut.ShortActivity;
import free.vpn.unblock.globalVpnAll.pakistan.utils.ApplicationConstant;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class VpnHomeTest {

    static void connect(VPNHome home) throws InterruptedException {
        home.findViewById(R.id.btn_connect).performClick();
        Intent consent = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(consent, Activity.RESULT_OK, null);
        waitFor(() -> AppHost.service.getConnectionState() == OpenVpnService.CONNECTED);
        idleFor(0);
    }

    @Test
    public void connectsWithTheFetchedProfileAfterConsentAndDisconnects() throws Exception {
        VPNHome home = AppHost.home(LauncherTest.CONFIG);
        // The mode line is hidden until a connection exists, and it is hidden again after the
        // disconnect below.
        assertEquals(View.GONE, home.findViewById(R.id.txt_mode).getVisibility());
        connect(home);
        // Host, user and excluded package all come from the profile that the backend built from
        // LauncherTest.CONFIG. Seeing them on the service shows that the fetched profile, and not
        // a default, started the VPN.
        assertEquals("10.8.0.1", AppHost.service.host);
        assertEquals("pakuser", AppHost.service.user);
        assertEquals(Arrays.asList("com.android.chrome"), AppHost.service.disallowedPackages);
        assertEquals("Connected", text(home.findViewById(R.id.txt_status)));
        assertEquals("Server: Karachi", text(home.findViewById(R.id.txt_server)));
        // The backend's whoami answer reports the caller's own address, and the test client is on
        // loopback, so the screen shows 127.0.0.1.
        assertEquals("IP: 127.0.0.1", text(home.findViewById(R.id.txt_ip)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_mode).getVisibility());
        assertEquals("Connection Mode: Normal", text(home.findViewById(R.id.txt_mode)));
        // A second click on the same button disconnects, since the VPN is now connected.
        home.findViewById(R.id.btn_connect).performClick();
        idleFor(0);
        assertEquals(OpenVpnService.DISCONNECTED, AppHost.service.getConnectionState());
        assertEquals("Disconnected", text(home.findViewById(R.id.txt_status)));
        assertEquals(View.GONE, home.findViewById(R.id.txt_mode).getVisibility());
    }

    @Test
    public void anIncompleteProfileDoesNotConnect() throws Exception {
        VPNHome home = AppHost.home(LauncherTest.CONFIG.replace("s3cret", ""));
        home.findViewById(R.id.btn_connect).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        idleFor(0);
        assertEquals(OpenVpnService.DISCONNECTED, AppHost.service.getConnectionState());
        assertTrue(text(home.findViewById(R.id.txt_status)).startsWith("Could not connect"));
    }

    @Test
    public void backAsksBeforeExitWhileDisconnectedOnly() throws Exception {
        VPNHome home = AppHost.home(LauncherTest.CONFIG);
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", text(exit.findViewById(R.id.txt_center)));
        // btnReconnect only dismisses the exit dialog here: it closes and the activity keeps
        // running, so a second back press has to show a fresh dialog.
        exit.findViewById(R.id.btnReconnect).performClick();
        assertFalse(exit.isShowing() || home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(home.isFinishing());

        VPNHome connected = AppHost.home(LauncherTest.CONFIG);
        connect(connected);
        // The latest dialog is kept before pressing back. Finding it unchanged proves that no exit
        // dialog opened while connected.
        Dialog before = ShadowDialog.getLatestDialog();
        connected.onBackPressed();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(connected.isFinishing());
    }

    /** Draws the drawer's slide frame by frame, as the screen would. */
    private static void slide(DrawerLayout drawer) {
        // 60 frames of 16 ms each advance the clock by 960 ms. computeScroll is called by hand
        // because nothing draws the drawer in this test, so its slide would otherwise never move.
        for (int frame = 0; frame < 60; frame++) {
            idleFor(16);
            drawer.computeScroll();
        }
    }

    @Test
    public void menuTogglesTheDrawerAndShareSendsTheAppId() throws Exception {
        VPNHome home = AppHost.home(LauncherTest.CONFIG);
        DrawerLayout drawer = home.findViewById(R.id.drawer_homevpn);
        home.findViewById(R.id.linear_menu).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        home.findViewById(R.id.linear_menu).performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        home.findViewById(R.id.linear_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the suffix is checked, so the store link before "?id=" can change without breaking
        // the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=free.vpn.unblock.globalVpnAll.pakistan"));
    }

    /**
     * Precondition: clicking the row must start an activity, otherwise there is no intent to build
     * from. setup takes the new screen through create, start and resume, so its views are ready
     * when returned.
     */
    static <T extends Activity> T open(VPNHome home, int row, Class<T> screen) {
        home.findViewById(row).performClick();
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static void hand(Activity from, VPNHome home) {
        // The child's own starting intent is passed so that Robolectric matches this result to the
        // request that started the child.
        shadowOf(home).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void choosingALocationFetchesItsProfileReconnectsAndShowsItsFlag() throws Exception {
        VPNHome home = AppHost.home(LauncherTest.CONFIG);
        connect(home);
        // Each row is name, country code and host. The loop index is also the list position, so
        // Karachi is picked at 0 and Lahore at 1.
        String[][] locations = {{"Karachi", "pk", "10.8.1.1"}, {"Lahore", "lh", "10.8.1.2"}};
        for (int i = 0; i < locations.length; i++) {
            String[] location = locations[i];
            // Each pass gives the backend a new host. The service's host changing to it is how the
            // wait below detects that the reconnect used the newly fetched profile.
            AppHost.backend.configure(LauncherTest.CONFIG.replace("10.8.0.1", location[2]));
            LocationSet choose = open(home, R.id.linear_location, LocationSet.class);
            ListView list = choose.findViewById(R.id.list_location);
            // getItemAtPosition returns the list's own object for the row, and its toString is
            // compared with the name the test expects.
            assertEquals(location[0], list.getItemAtPosition(i).toString());
            list.performItemClick(null, i, i);
            hand(choose, home);
            waitFor(() -> location[2].equals(AppHost.service.host));
            idleFor(0);
            assertTrue(AppHost.requested("country=" + location[1] + "&type=normal&play=PAK1&lock=L7"));
            assertEquals(OpenVpnService.CONNECTED, AppHost.service.getConnectionState());
            assertEquals("Server: " + location[0], text(home.findViewById(R.id.txt_server)));
            // The flag image loads after the screen update, so the test polls the request log for
            // it instead of asserting once.
            waitFor(() -> AppHost.requested("GET /flags/" + location[1] + ".png"));
        }
    }

    @Test
    public void withoutLocationsTheListSaysSo() {
        // locationSets is static. Emptying it before building the screen gives the list no rows,
        // and this state stays for tests that run afterwards.
        ApplicationConstant.locationSets = new ArrayList<>();
        LocationSet choose = Robolectric.buildActivity(LocationSet.class).setup().get();
        assertEquals(View.VISIBLE, choose.findViewById(R.id.txt_empty).getVisibility());
        assertEquals("No locations available", text(choose.findViewById(R.id.txt_empty)));
    }

    @Test
    public void usageAboutAndSettingsPagesOpenAndAModeChangeFetchesAProfile() throws Exception {
        VPNHome home = AppHost.home(LauncherTest.CONFIG);
        ShadowTrafficStats.setTotalRxBytes(3000);
        ShadowTrafficStats.setTotalTxBytes(2000);
        FragmentDataActivity usage = open(home, R.id.linearmenu_graph, FragmentDataActivity.class);
        // The figures show decimal kilobytes: 3000 bytes / 1000 = 3.00 kB, where a 1024 divisor
        // would give 2.93.
        assertEquals("Received: 3.00 kB\nSent: 2.00 kB", text(usage.findViewById(R.id.txt_usage)));
        FragmentDataActivity about = open(home, R.id.linear_about, FragmentDataActivity.class);
        assertEquals("Pakistan VPN\nVersion 1.0", text(about.findViewById(R.id.txt_about)));
        FragmentDataActivity settings = open(home, R.id.linear_setting, FragmentDataActivity.class);
        Switch fast = settings.findViewById(R.id.switch_fast);
        // The fast switch starts off, so one click turns fast mode on.
        assertFalse(fast.isChecked());
        fast.performClick();
        // Toggling the switch sets RESULT_OK at once, before the settings screen closes, so the
        // result can be handed back without finishing it.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        hand(settings, home);
        waitFor(() -> text(home.findViewById(R.id.txt_mode)).equals("Connection Mode: Fast"));
        // With no location chosen, the profile request carries country=def and the newly chosen
        // type=fast.
        assertTrue(AppHost.requested("country=def&type=fast&play=PAK1"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_mode).getVisibility());
    }

    @Test
    public void favouriteLinksAreAddedKeptOpenedAndDeleted() throws Exception {
        VPNHome home = AppHost.home(LauncherTest.CONFIG);
        ShortActivity links = open(home, R.id.linear_add_favorite, ShortActivity.class);
        // The empty entry is rejected. The two real links are added, one with a scheme and one
        // without.
        for (String link : new String[] {"", "https://example.org", "example.com"}) {
            ((EditText) links.findViewById(R.id.edit_link)).setText(link);
            links.findViewById(R.id.btn_add).performClick();
        }
        // The latest toast is still the one for the empty entry, so adding the two valid links
        // showed no toast after it.
        assertEquals("Please enter a link", ShadowToast.getTextOfLatestToast());
        links.finish();
        // Reopening the screen shows the two links again, so they are kept after the activity
        // finishes.
        links = open(home, R.id.linear_add_favorite, ShortActivity.class);
        ListView list = links.findViewById(R.id.list_link);
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1);
        Intent view = shadowOf(links).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com", view.getDataString());
        // A long press on row 0 deletes the https link, so the remaining link moves up to row 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(1, list.getCount());
        assertEquals("http://example.com", list.getItemAtPosition(0).toString());
        // With checkActivities(true), Robolectric's startActivity throws when no activity resolves
        // the intent. Here that brings up the screen's no-app toast instead of a recorded started
        // intent.
        shadowOf(links.getApplication()).checkActivities(true);
        list.performItemClick(null, 0, 0);
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }
}
