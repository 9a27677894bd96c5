/*
 * Runs the home screen. It hosts ProfileSettings under the tag "test12", wires a side drawer that
 * opens the location, shortcut, usage, about, share and settings screens, and shows a
 * connection-mode label. While the activity is resumed, a VPNConnector's update callback feeds
 * updateUI, which caches the service's connection state in mConnectionState; onPause stops the
 * dialog and unbinds the connector. That cached state decides whether opening settings resets the
 * fast-switch flag and whether back shows an exit prompt. Results from the location and settings
 * screens are passed on to the hosted fragment.
 */
package free.vpn.unblock.globalVpnAll.pakistan.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.squareup.picasso.Picasso;

import free.vpn.unblock.globalVpnAll.pakistan.R;
import free.vpn.unblock.globalVpnAll.pakistan.core.OpenVpnService;
import free.vpn.unblock.globalVpnAll.pakistan.core.VPNConnector;
import free.vpn.unblock.globalVpnAll.pakistan.fragments.ProfileSettings;
import free.vpn.unblock.globalVpnAll.pakistan.localData.SetLocalPreferences;
import free.vpn.unblock.globalVpnAll.pakistan.ui.fragmentDataSet.FragmentDataActivity;
import free.vpn.unblock.globalVpnAll.pakistan.ui.location.LocationSet;
import free.vpn.unblock.globalVpnAll.pakistan.ui.shortcut.ShortActivity;

/**
 * Implements View.OnClickListener itself, so a single onClick switch on the view id handles every
 * drawer entry and header view that clickListener registers.
 */
public class VPNHome extends Activity implements View.OnClickListener, DataCommunication {

    private LinearLayout linearMenu;
    private LinearLayout linearMenu_favorite;
    private LinearLayout linearMenu_graph;
    private LinearLayout linearMenu_location;
    private LinearLayout linearMenu_share;
    private LinearLayout linearMenu_about;
    private LinearLayout linear_setting;
    private LinearLayout linear_graph;
    private LinearLayout linear_fast;
    private DrawerLayout menuDrawer;
    private TextView txt_mode;
    /**
     * Last connection state seen from the service. It starts as DISCONNECTED, so until the first
     * differing update, settings and back behave as if disconnected.
     */
    private int mConnectionState = OpenVpnService.DISCONNECTED;
    private VPNConnector mConn;
    public ImageView image_logout;
    /**
     * Request codes that let onActivityResult tell a settings result from a location result; the
     * two values only need to differ.
     */
    private static final int RESTART_VPN_PROFILE = 80;
    private static final int RESTART_VPN_LOCATION = 83;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        }
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The fragment is placed under tag "test12", which onActivityResult looks up to forward
        // results to it.
        loadFragment(new ProfileSettings());
        init();
        // Must run after init, because it registers listeners on the views that init looks up; in
        // the other order those fields would still be null.
        clickListener();
    }

    private void init() {
        linearMenu = findViewById(R.id.linear_menu);
        menuDrawer = findViewById(R.id.drawer_homevpn);
        linearMenu_favorite = findViewById(R.id.linear_add_favorite);
        linearMenu_graph = findViewById(R.id.linearmenu_graph);
        linearMenu_location = findViewById(R.id.linear_location);
        linearMenu_share = findViewById(R.id.linear_share);
        linearMenu_about = findViewById(R.id.linear_about);
        linear_setting = findViewById(R.id.linear_setting);
        linear_fast = findViewById(R.id.linear_fast);
        image_logout = findViewById(R.id.image_logout);
        txt_mode = findViewById(R.id.txt_mode);
        // The label starts from the stored fast-switch flag: true shows a highlighted "Fast", and
        // false shows the plain "Normal" text.
        SetLocalPreferences setLocalPreferences = new SetLocalPreferences(this);
        if (setLocalPreferences.getFastSwitch()) {
            txt_mode.setText(fromHtml("Connection Mode: <font color=\"#10c755\">Fast</font>"));
        } else {
            txt_mode.setText("Connection Mode: Normal");
        }
    }

    private void updateUI(OpenVpnService service) {
        int newConnectionState = service.getConnectionState();
        // This runs on every update, not only when the state changes.
        service.startActiveDialog(this);
        // Only a change of state is acted on. The label is shown on reaching CONNECTED but never
        // hidden here, so hiding it is left to setModeVisible.
        if (mConnectionState != newConnectionState) {
            if (newConnectionState == OpenVpnService.CONNECTED) {
                txt_mode.setVisibility(View.VISIBLE);
            }
            mConnectionState = newConnectionState;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new connector is created on each resume and released in onPause; its onUpdate callback
        // passes the current service to updateUI.
        mConn = new VPNConnector(this, true) {
            @Override
            public void onUpdate(OpenVpnService service) {
                updateUI(service);
            }
        };
    }

    @Override
    protected void onPause() {
        // Stops the dialog that updateUI started, then releases the connector that onResume
        // created.
        mConn.stopActiveDialog();
        mConn.unbind();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_menu:
                if (menuDrawer.isDrawerOpen(Gravity.START)) {
                    menuDrawer.closeDrawers();
                } else {
                    menuDrawer.openDrawer(Gravity.START);
                }
                break;
            case R.id.linear_location:
                gotoLocation();
                closeNavDrawer();
                break;
            // Unlike the drawer entries, the fast button and the mode label act without closing
            // the drawer.
            case R.id.linear_fast:
                gotoLocation();
                break;
            case R.id.linear_add_favorite:
                gotoAddFavourite();
                closeNavDrawer();
                break;
            case R.id.linearmenu_graph:
                gotoCheckUasge();
                closeNavDrawer();
                break;
            case R.id.linear_about:
                gotoAbout();
                closeNavDrawer();
                break;
            case R.id.linear_share:
                gotoShare();
                closeNavDrawer();
                break;
            case R.id.linear_setting:
                gotoSettings();
                closeNavDrawer();
                break;
            case R.id.txt_mode:
                gotoSettings();
                break;
        }
    }

    private void clickListener() {
        linearMenu.setOnClickListener(this);
        linearMenu_favorite.setOnClickListener(this);
        linearMenu_about.setOnClickListener(this);
        linearMenu_graph.setOnClickListener(this);
        linearMenu_share.setOnClickListener(this);
        linearMenu_location.setOnClickListener(this);
        linear_setting.setOnClickListener(this);
        linear_fast.setOnClickListener(this);
        txt_mode.setOnClickListener(this);
    }

    private void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // replace drops any earlier fragment in frameLayout; the tag is how onActivityResult finds
        // this fragment again.
        fragmentTransaction.replace(R.id.frameLayout, fragment, "test12");
        fragmentTransaction.commit();
    }

    private void closeNavDrawer() {
        if (menuDrawer.isDrawerOpen(Gravity.START)) {
            menuDrawer.closeDrawers();
        }
    }

    private void gotoCheckUasge() {
        Intent i = new Intent(this, FragmentDataActivity.class);
        i.putExtra("pageSet", 1);
        startActivity(i);
    }

    private void gotoLocation() {
        // Started for a result so that the chosen location can be forwarded to the hosted fragment
        // in onActivityResult.
        startActivityForResult(new Intent(this, LocationSet.class), RESTART_VPN_LOCATION);
    }

    private void gotoAddFavourite() {
        startActivity(new Intent(this, ShortActivity.class));
    }

    private void gotoShare() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared link is built from this app's package name, so it follows whatever package
        // the build installs under.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Please install Pakistan VPN  at: https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private void gotoAbout() {
        Intent i = new Intent(this, FragmentDataActivity.class);
        i.putExtra("pageSet", 2);
        startActivity(i);
    }

    private void gotoSettings() {
        // With no active connection, the fast-switch flag is cleared before settings opens; while
        // connected, the flag is left as it is.
        if (mConnectionState == OpenVpnService.DISCONNECTED) {
            SetLocalPreferences setLocalPreferences = new SetLocalPreferences(this);
            setLocalPreferences.setFastSwitch(false);
        }
        Intent i = new Intent(this, FragmentDataActivity.class);
        i.putExtra("pageSet", 3);
        // A RESULT_OK from this screen is forwarded to the hosted fragment.
        startActivityForResult(i, RESTART_VPN_PROFILE);
    }


    @Override
    public void onBackPressed() {
        // Back shows the exit prompt only when the state is DISCONNECTED; in every other state,
        // default back handling runs.
        if (mConnectionState == OpenVpnService.DISCONNECTED) {
            exitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void exitDialog() {
        // Reuses the disconnect dialog layout and relabels its controls: btnCancel becomes "Yes"
        // and finishes this activity, while btnReconnect becomes "No" and only closes the dialog.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_disconnect);
        dialog.setCanceledOnTouchOutside(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatus));
        }
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.dialog_bg));
        // The dialog fills the whole window; the dialog_bg drawable set just above supplies its
        // visible background.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView txt_head;
        TextView txt_center;
        Button btnCancel;
        Button btnReconnect;
        txt_head = dialog.findViewById(R.id.txt_head);
        txt_center = dialog.findViewById(R.id.txt_center);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setText("Yes");
        btnReconnect = dialog.findViewById(R.id.btnReconnect);
        btnReconnect.setText("No");
        txt_head.setText("Exit");
        txt_center.setText("Do you want to exit?");
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            VPNHome.this.finish();
        });

        btnReconnect.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes forward only RESULT_OK results to the fragment tagged "test12";
        // cancelled results are dropped, as is any result when the fragment is not found.
        if (requestCode == RESTART_VPN_PROFILE) {
            if (resultCode == Activity.RESULT_OK) {
                Fragment fragment = getFragmentManager().findFragmentByTag("test12");
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == RESTART_VPN_LOCATION) {

            if (resultCode == Activity.RESULT_OK) {
                // Any exception the fragment throws while handling a location result is caught and
                // ignored, so it does not crash this activity.
                try {
                    Fragment fragment = getFragmentManager().findFragmentByTag("test12");
                    if (fragment != null) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                } catch (Exception e) {
                }
            }
        }
    }


    @Override
    public void setMode(String mode) {
        // A null or blank mode leaves the label unchanged. For example, "FAST" matches without
        // regard to case and shows the highlighted text, while "Normal" becomes "Connection Mode:
        // Normal". Either way the label is made visible.
        if (mode != null && !mode.trim().isEmpty()) {
            if (mode.equalsIgnoreCase("fast"))
                txt_mode.setText(fromHtml("Connection Mode: <font color=\"#10c755\">Fast</font>"));
            else txt_mode.setText("Connection Mode: " + mode);
            txt_mode.setVisibility(View.VISIBLE);
            Log.e("setModeCall ", "--------");
        }
    }

    @Override
    public void setModeVisible(boolean openCall) {
        Log.e("setModeVisibleCall ", "///----");
        // false uses GONE, so the hidden label also gives up its layout space.
        if (openCall)
            txt_mode.setVisibility(View.VISIBLE);
        else txt_mode.setVisibility(View.GONE);

    }


    @Override
    public void setLocationimage(String urlPath) {
        Log.e("..location.", ".." + urlPath);
        if (urlPath != null && !urlPath.isEmpty()) {

            Log.e("..location.", ".." + urlPath);
            SetLocalPreferences setLocalPreferences = new SetLocalPreferences(this);
            Picasso.get().load("https://" + setLocalPreferences.getBaseUrl() + urlPath).into(image_logout);
        } else {
            image_logout.setImageResource(R.drawable.ic_globe_location);
        }
    }

    public static Spanned fromHtml(String text) {
        // API 24 and later use the overload that takes a flags argument; older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }
    @Override
    public String getMode() {
        return null;
    }

}
