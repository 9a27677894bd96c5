/*
 * Shows one switch bound to the fastSwitch preference: it starts from the stored value and writes
 * each change straight back.
 */
package free.vpn.unblock.globalVpnAll.pakistan.ui.itemFragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import free.vpn.unblock.globalVpnAll.pakistan.R;
import free.vpn.unblock.globalVpnAll.pakistan.localData.SetLocalPreferences;

public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of fragment_settings must itself be a Switch, or this cast throws
        // ClassCastException.
        Switch switchFast = (Switch) inflater.inflate(R.layout.fragment_settings, container, false);
        SetLocalPreferences userPrefs = new SetLocalPreferences(getActivity());
        switchFast.setChecked(userPrefs.getFastSwitch());
        switchFast.setOnCheckedChangeListener((buttonView, isChecked) -> {
            userPrefs.setFastSwitch(isChecked);
            // Every toggle marks the host activity's result as RESULT_OK, so a caller that started
            // it for a result can tell a setting changed. The result stays OK even if the switch
            // is toggled back to where it started.
            getActivity().setResult(Activity.RESULT_OK);
        });
        return switchFast;
    }
}
