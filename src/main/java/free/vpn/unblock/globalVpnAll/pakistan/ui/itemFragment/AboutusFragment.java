/*
 * Builds an about screen whose whole view is one TextView showing the app name and the installed
 * version name.
 */
package free.vpn.unblock.globalVpnAll.pakistan.ui.itemFragment;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.vpn.unblock.globalVpnAll.pakistan.R;

public class AboutusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of fragment_about must be a TextView, or this cast throws ClassCastException.
        TextView txtAbout = (TextView) inflater.inflate(R.layout.fragment_about, container, false);
        String version = "";
        try {
            // Looks up this app's own package. If the lookup fails, version stays "", and the text
            // ends with "Version " followed by nothing.
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        txtAbout.setText(getString(R.string.app_name) + "\nVersion " + version);
        return txtAbout;
    }
}
