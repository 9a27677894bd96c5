/*
 * Runs the app end to end under Robolectric and prints what happens instead of asserting. It reads
 * backend JSON from the file named by the backend.config system property and starts Launcher. It
 * then polls for up to 400 steps, printing each new dialog and tapping btnReconnect on any dialog
 * without a txt_center view. If Launcher starts VPNHome, it builds that screen and prints the
 * profile values and each location; otherwise it prints the intent it got and returns without
 * failing.
 */
package free.vpn.unblock.globalVpnAll.pakistan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.vpn.unblock.globalVpnAll.pakistan.ui.home.VPNHome;
import free.vpn.unblock.globalVpnAll.pakistan.ui.launcher.Launcher;
import free.vpn.unblock.globalVpnAll.pakistan.ui.location.LocationItem;
import free.vpn.unblock.globalVpnAll.pakistan.utils.ApplicationConstant;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (see README): runs the app as its host would, against the backend stand-in
 * configured by the JSON file that -Dbackend.config names, and prints what it went through.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Collects the text of every TextView under a view, depth-first, joining non-empty pieces with
     * " | ". Example: children with texts "OK", "" and "Cancel" give "OK | Cancel". A view that is
     * neither a group nor a TextView gives "".
     */
    private static String texts(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                texts.append(texts.length() > 0 && !text.isEmpty() ? " | " : "").append(text);
            }
            return texts.toString();
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void start() throws Exception {
        // Throws if the property is unset or the file cannot be read; the bytes are decoded as
        // UTF-8.
        AppHost.startBackend(new String(Files.readAllBytes(Paths.get(System.getProperty("backend.config"))), "UTF-8"));
        AppHost.hostServices();
        System.out.println("Backend stand-in: https://" + AppHost.backend.host());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        System.out.println("Screen: Launcher");
        Dialog shown = null;
        Intent next = null;
        for (int step = 0; step < 400 && next == null; step++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Comparing with shown keeps each dialog from being printed or tapped again on later
            // steps.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
                // Dialogs that have txt_center are only printed; any other dialog gets its
                // btnReconnect tapped.
                if (dialog.findViewById(R.id.txt_center) == null) {
                    System.out.println("Tapped: " + texts(dialog.findViewById(R.id.btnReconnect)));
                    dialog.findViewById(R.id.btnReconnect).performClick();
                }
            }
            // Each step sleeps 50 ms of real time, so background network threads can finish, and
            // advances looper time by 50 ms. At 400 steps, both limits come to about 20 s.
            Thread.sleep(50);
            AppHost.idleFor(50);
            next = shadowOf(launcher).getNextStartedActivity();
        }
        // A null intent means the step limit ran out; an intent for another class means Launcher
        // went somewhere other than VPNHome.
        if (next == null || !VPNHome.class.getName().equals(next.getComponent().getClassName())) {
            System.out.println("VPNHome not reached; next screen: " + next);
            return;
        }
        Robolectric.buildActivity(VPNHome.class, next).setup();
        System.out.println("Screen: VPNHome");
        System.out.println("Profile: host " + ApplicationConstant.TURBO_PROFILE + ", user " + ApplicationConstant.PROFILE_USERNAME
                + ", password " + ApplicationConstant.PROFILE_PASSWORD + ", server "
                + AppHost.preferences().getString("profileLocation", "") + ", IP " + AppHost.preferences().getString("myIp", ""));
        for (LocationItem location : ApplicationConstant.locationSets) {
            System.out.println("Location: " + location.getName() + " (" + location.getCountry() + ", flag " + location.getFlag() + ")");
        }
    }
}
