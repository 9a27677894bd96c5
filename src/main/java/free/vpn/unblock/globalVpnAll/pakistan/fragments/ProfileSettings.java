/*
 * Lets the user connect or disconnect the VPN and shows the connection status, server and IP.
 * onResume builds a VPNConnector whose onUpdate callback passes each service state to updateUI,
 * which sets the labels, tells the host activity through DataCommunication whether the mode label
 * shows, and records the state in lastState. A Connect tap first asks for VPN consent and then
 * starts the service with the credentials held in ApplicationConstant. Results from other screens
 * arrive in onActivityResult and call getProfile, which fetches a new profile over Retrofit,
 * stores it in SetLocalPreferences and ApplicationConstant, and restarts the VPN if it is
 * connected. mConn must be bound before any tap or callback reads mConn.service.
 */
package free.vpn.unblock.globalVpnAll.pakistan.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import free.vpn.unblock.globalVpnAll.pakistan.R;
import free.vpn.unblock.globalVpnAll.pakistan.core.OpenVpnService;
import free.vpn.unblock.globalVpnAll.pakistan.core.VPNConnector;
import free.vpn.unblock.globalVpnAll.pakistan.localData.SetLocalPreferences;
import free.vpn.unblock.globalVpnAll.pakistan.retrofit.VPNProfileModel;
import free.vpn.unblock.globalVpnAll.pakistan.retrofit.retrofitCommon;
import free.vpn.unblock.globalVpnAll.pakistan.ui.home.DataCommunication;
import free.vpn.unblock.globalVpnAll.pakistan.ui.location.LocationItem;
import free.vpn.unblock.globalVpnAll.pakistan.ui.location.LocationSet;
import free.vpn.unblock.globalVpnAll.pakistan.utils.ApplicationConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileSettings extends Fragment {
    /**
     * Request codes that onActivityResult uses to tell the consent result apart from the two
     * results that ask for a new profile, one by location and one by mode; each value must differ
     * from the others.
     */
    private static final int START_VPN = 70;
    private static final int RESTART_VPN_PROFILE = 80;
    private static final int RESTART_VPN_LOCATION = 83;
    private DataCommunication dataCommunication;
    private VPNConnector mConn;
    private TextView txtStatus;
    private TextView txtServer;
    private TextView txtIp;
    private Button btnConnect;
    /**
     * Country sent with each profile request; it keeps this initial value until a location result
     * replaces it.
     */
    private String country = "def";
    /**
     * State seen by the previous updateUI call. It tells a failed attempt (CONNECTING, then
     * DISCONNECTED) from a plain disconnect.
     */
    private int lastState = OpenVpnService.DISCONNECTED;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DataCommunication, or this cast throws
        // ClassCastException during attach.
        dataCommunication = (DataCommunication) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        txtStatus = view.findViewById(R.id.txt_status);
        txtServer = view.findViewById(R.id.txt_server);
        txtIp = view.findViewById(R.id.txt_ip);
        btnConnect = view.findViewById(R.id.btn_connect);
        btnConnect.setOnClickListener(v -> connectClick());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new connector is built on each resume and unbound in onPause, so service updates reach
        // the views only between those two calls.
        mConn = new VPNConnector(getActivity(), true) {
            @Override
            public void onUpdate(OpenVpnService service) {
                updateUI(service.getConnectionState());
            }
        };
    }

    @Override
    public void onPause() {
        mConn.unbind();
        super.onPause();
    }

    private void connectClick() {
        // Taps that come before the service is bound do nothing.
        if (mConn.service == null) {
            return;
        }
        if (mConn.service.getConnectionState() == OpenVpnService.DISCONNECTED) {
            // VpnService.prepare returns an Intent only when the user has not yet granted VPN
            // consent. A null result means consent is already in place, so the result handler is
            // called directly with RESULT_OK and the VPN starts at once.
            Intent consent = VpnService.prepare(getActivity());
            if (consent != null) {
                startActivityForResult(consent, START_VPN);
            } else {
                onActivityResult(START_VPN, Activity.RESULT_OK, null);
            }
        } else {
            // Setting lastState before stopping keeps the DISCONNECTED update that follows from
            // being shown as "Could not connect".
            lastState = OpenVpnService.DISCONNECTED;
            mConn.service.stopVPN();
        }
    }

    private void startVpn() {
        // Reads whatever profile ApplicationConstant holds at call time, so getProfile must fill
        // it before calling this for a restart.
        mConn.service.startVPN(ApplicationConstant.TURBO_PROFILE, ApplicationConstant.PROFILE_USERNAME, ApplicationConstant.PROFILE_PASSWORD);
    }

    private void updateUI(int state) {
        SetLocalPreferences userPrefs = new SetLocalPreferences(getActivity());
        if (state == OpenVpnService.CONNECTED) {
            txtStatus.setText("Connected");
            btnConnect.setText("Disconnect");
            dataCommunication.setMode(userPrefs.getFastSwitch() ? "Fast" : "Normal");
        } else if (state == OpenVpnService.CONNECTING) {
            txtStatus.setText("Connecting...");
        } else {
            // Example: CONNECTING followed by DISCONNECTED shows "Could not connect", while
            // CONNECTED followed by DISCONNECTED shows "Disconnected".
            txtStatus.setText(lastState == OpenVpnService.CONNECTING ? "Could not connect" : "Disconnected");
            btnConnect.setText("Connect");
        }
        dataCommunication.setModeVisible(state == OpenVpnService.CONNECTED);
        showProfile(userPrefs);
        // Updated last, so that the next call compares against this state and not the one before
        // it.
        lastState = state;
    }

    private void showProfile(SetLocalPreferences userPrefs) {
        txtServer.setText("Server: " + userPrefs.getProfileLocation());
        txtIp.setText("IP: " + userPrefs.getMyIp());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, including a refused VPN consent, are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == START_VPN) {
            startVpn();
        } else if (requestCode == RESTART_VPN_LOCATION) {
            // The chosen LocationItem arrives as a Serializable extra. Its country replaces the
            // one sent in later profile requests.
            LocationItem location = (LocationItem) data.getSerializableExtra(LocationSet.EXTRA_LOCATION);
            country = location.getCountry();
            dataCommunication.setLocationimage(location.getFlag());
            getProfile();
        } else if (requestCode == RESTART_VPN_PROFILE) {
            getProfile();
        }
    }

    private void getProfile() {
        final SetLocalPreferences userPrefs = new SetLocalPreferences(getActivity());
        final boolean fast = userPrefs.getFastSwitch();
        // With an empty base URL there is no server to ask, so no request is made.
        if (userPrefs.getBaseUrl().trim().isEmpty()) {
            txtStatus.setText("Could not load the profile");
            return;
        }
        // The request carries the country, the mode picked by the fast switch, a fixed app code
        // and the log value from preferences.
        Call<VPNProfileModel> call = retrofitCommon.getAPIService(userPrefs.getBaseUrl())
                .getProfile(country, fast ? "fast" : "normal", "PAK1", userPrefs.getLogDataValue());
        call.enqueue(new Callback<VPNProfileModel>() {
            @Override
            public void onResponse(Call<VPNProfileModel> call, Response<VPNProfileModel> response) {
                VPNProfileModel profile = response.body();
                // Unsuccessful responses, empty bodies and callbacks that arrive after the
                // fragment has been detached are dropped without touching the views.
                if (!response.isSuccessful() || profile == null || !isAdded()) {
                    return;
                }
                // Host, user name and password are each derived through retrofitCommon using the
                // session id and the dname flag. They are saved to preferences and then copied
                // into ApplicationConstant, where startVpn reads them.
                userPrefs.setUserDomain(retrofitCommon.getItoLog(profile.getBranch(), profile.getSessionid(), profile.isDname()));
                userPrefs.setUserName(retrofitCommon.getDetails(profile.getModel(), profile.getSessionid(), profile.isDname()));
                userPrefs.setUserPassword(retrofitCommon.getDetails(profile.getDeviceid(), profile.getSessionid(), profile.isDname()));
                userPrefs.setMyIp(profile.getMyip());
                userPrefs.setProfileLocation(profile.getServer());
                ApplicationConstant.TURBO_PROFILE = userPrefs.getUserDomain();
                ApplicationConstant.PROFILE_USERNAME = userPrefs.getUserName();
                ApplicationConstant.PROFILE_PASSWORD = userPrefs.getUserPassword();
                dataCommunication.setMode(fast ? "Fast" : "Normal");
                // A live connection is restarted with the new profile; otherwise only the server
                // and IP labels are refreshed.
                if (mConn.service != null && mConn.service.getConnectionState() == OpenVpnService.CONNECTED) {
                    startVpn();
                } else {
                    showProfile(userPrefs);
                }
            }

            @Override
            public void onFailure(Call<VPNProfileModel> call, Throwable t) {
                // A network failure only changes the status text; the stored profile stays as it
                // was.
                txtStatus.setText("Could not load the profile");
            }
        });
    }
}
