// Stand-in for the embedded OpenConnect VPN core (a VPN engine and device that can't run here):
// it keeps the connection state, the profile it was started with and the packages left out of
// the tunnel, and tells every bound VPNConnector on the main looper. It builds no tunnel.
package free.vpn.unblock.globalVpnAll.pakistan.core;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import free.vpn.unblock.globalVpnAll.pakistan.ui.appfillter.AppFilterTools;

import java.util.ArrayList;
import java.util.List;

public class OpenVpnService extends VpnService {
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 5;
    public static final int DISCONNECTED = 6;

    private final IBinder binder = new LocalBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<VPNConnector> connectors = new ArrayList<>();
    private int connectionState = DISCONNECTED;
    public String host;
    public String user;
    public List<String> disallowedPackages = new ArrayList<>();

    public class LocalBinder extends Binder {
        public OpenVpnService getService() {
            return OpenVpnService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void startVPN(String host, String user, String password) {
        this.host = host;
        this.user = user;
        disallowedPackages = AppFilterTools.getDisabledPackages(this);
        setState(CONNECTING);
        boolean complete = !TextUtils.isEmpty(host) && !TextUtils.isEmpty(user) && !TextUtils.isEmpty(password);
        mainHandler.post(() -> {
            if (connectionState == CONNECTING) {
                setState(complete ? CONNECTED : DISCONNECTED);
            }
        });
    }

    public void stopVPN() {
        setState(DISCONNECTED);
    }

    public void startActiveDialog(Activity activity) {
        // the stand-in asks for no credentials, so it has no dialog to show
    }

    public void stopActiveDialog() {
    }

    void addConnector(VPNConnector connector) {
        connectors.add(connector);
    }

    void removeConnector(VPNConnector connector) {
        connectors.remove(connector);
    }

    private void setState(int state) {
        connectionState = state;
        mainHandler.post(() -> {
            for (VPNConnector connector : new ArrayList<>(connectors)) {
                connector.onUpdate(this);
            }
        });
    }
}
