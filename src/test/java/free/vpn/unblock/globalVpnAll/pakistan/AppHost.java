/*
 * Sets up what a device would provide before the app runs under Robolectric. This covers a
 * BackendStandIn created or reconfigured from JSON, with Firebase's URL property and
 * ApplicationConstant pointed at its host. It also registers the VPN service for binding and
 * creates Picasso's content provider. The static backend and service are shared across tests, and
 * startBackend clears the profile and location globals so waits on them start from empty. launch
 * and home drive Launcher by running the main looper until a condition holds, and home then builds
 * VPNHome from the intent Launcher started.
 */
package free.vpn.unblock.globalVpnAll.pakistan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import free.vpn.unblock.globalVpnAll.pakistan.backend.BackendStandIn;
import free.vpn.unblock.globalVpnAll.pakistan.core.OpenVpnService;
import free.vpn.unblock.globalVpnAll.pakistan.ui.home.VPNHome;
import free.vpn.unblock.globalVpnAll.pakistan.ui.launcher.Launcher;
import free.vpn.unblock.globalVpnAll.pakistan.utils.ApplicationConstant;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part that Robolectric leaves to the tests and the start: the backend stand-in and
 * the settings that point the app at it, the VPN service's bind, Picasso's provider, the clock.
 */
public class AppHost {
    /**
     * Kept across tests: the first startBackend call creates it, and later calls only reconfigure
     * it.
     */
    public static BackendStandIn backend;
    public static OpenVpnService service;

    public static BackendStandIn startBackend(String configJson) throws Exception {
        if (backend == null) {
            backend = new BackendStandIn(configJson);
        } else {
            backend.configure(configJson);
        }
        // The Firebase property and the git config URL both point at the backend's host over
        // https.
        System.setProperty(FirebaseDatabase.URL_PROPERTY, "https://" + backend.host());
        ApplicationConstant.BASIC_CALL_GIT = "https://" + backend.host();
        // Clearing these globals lets callers wait for the app to fill them again.
        ApplicationConstant.locationSets = new ArrayList<>();
        ApplicationConstant.TURBO_PROFILE = null;
        ApplicationConstant.PROFILE_USERNAME = null;
        ApplicationConstant.PROFILE_PASSWORD = null;
        return backend;
    }

    /** What a phone does for the app: creates the VPN service for its bind, and Picasso's provider. */
    public static OpenVpnService hostServices() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(OpenVpnService.class).create().get();
        // The service is created directly and its binder registered, so the app's bindService to
        // OpenVpnService receives this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OpenVpnService.class), service.onBind(null));
        // Acquiring and closing a client for Picasso's provider authority makes the provider exist
        // before the app needs it.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".com.squareup.picasso").close();
        return service;
    }

    public static SharedPreferences preferences() {
        // Tests read the app's saved values from this file; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("vpn_local_preferences", 0);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls with a 10-second limit in real time. Between checks it runs pending main-looper
        // tasks and sleeps 10 ms, so results that background threads post back get handled.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs the delayed tasks that fall due; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static boolean requested(String part) {
        // Substring match over every request the backend recorded, so either a path or part of a
        // query works.
        return backend.requests.stream().anyMatch(request -> request.contains(part));
    }

    /** Firebase's and the git config's answers are saved. */
    public static boolean configured() {
        return preferences().getBoolean("firebase", false) && preferences().getBoolean("gitEnable", false);
    }

    /** Starts Launcher, accepts the terms if asked, and waits until ready holds. */
    public static Launcher launch(BooleanSupplier ready) throws InterruptedException {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Dialog terms = ShadowDialog.getLatestDialog();
        // Clicks btnReconnect only when the latest dialog is showing, so a launch without a dialog
        // goes straight to the wait.
        if (terms != null && terms.isShowing()) {
            terms.findViewById(R.id.btnReconnect).performClick();
        }
        waitFor(ready);
        return launcher;
    }

    /** Runs Launcher with the backend configured so until it opens VPNHome, and opens it. */
    public static VPNHome home(String configJson) throws Exception {
        startBackend(configJson);
        hostServices();
        Launcher launcher = launch(AppHost::configured);
        // Runs 4 s of looper time, waits for the profile and the locations, then runs 6 s more
        // before taking the intent Launcher started.
        idleFor(4000);
        waitFor(() -> ApplicationConstant.TURBO_PROFILE != null && !ApplicationConstant.locationSets.isEmpty());
        idleFor(6000);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(VPNHome.class, next).setup().get();
    }

    public static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
