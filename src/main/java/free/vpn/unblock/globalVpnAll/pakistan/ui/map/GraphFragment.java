/*
 * Shows the device-wide received and sent byte totals in one TextView. The totals are read once,
 * when the view is created, and do not update while the fragment is shown.
 */
package free.vpn.unblock.globalVpnAll.pakistan.ui.map;

import android.app.Fragment;
import android.net.TrafficStats;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.vpn.unblock.globalVpnAll.pakistan.R;

public class GraphFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView txtUsage = (TextView) inflater.inflate(R.layout.fragment_graph, container, false);
        // TrafficStats totals count all network interfaces since boot. They return
        // TrafficStats.UNSUPPORTED (-1) on devices without support, and that value would then be
        // formatted as it is.
        txtUsage.setText("Received: " + Formatter.formatFileSize(getActivity(), TrafficStats.getTotalRxBytes())
                + "\nSent: " + Formatter.formatFileSize(getActivity(), TrafficStats.getTotalTxBytes()));
        return txtUsage;
    }
}
