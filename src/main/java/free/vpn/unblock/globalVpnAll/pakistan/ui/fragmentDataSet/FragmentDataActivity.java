/*
 * Hosts one full-screen page chosen by the "pageSet" intent extra: 1 shows GraphFragment, 2
 * AboutusFragment and 3 SettingsFragment, each placed in the container view. On Lollipop and later
 * it colors the status bar. It also starts Mobile Ads initialization with a completion callback
 * that does nothing.
 */
package free.vpn.unblock.globalVpnAll.pakistan.ui.fragmentDataSet;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import free.vpn.unblock.globalVpnAll.pakistan.R;
import free.vpn.unblock.globalVpnAll.pakistan.ui.itemFragment.AboutusFragment;
import free.vpn.unblock.globalVpnAll.pakistan.ui.itemFragment.SettingsFragment;
import free.vpn.unblock.globalVpnAll.pakistan.ui.map.GraphFragment;

public class FragmentDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        }
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            // A missing extra defaults to 1, so the graph page is shown.
            int pageset = getIntent().getIntExtra("pageSet", 1);

            // Any value other than 1, 2 or 3 matches no case and leaves the container empty.
            switch (pageset) {
                case 1:
                    getFragmentManager().beginTransaction().add(R.id.container, new GraphFragment()).commit();
                    break;
                case 2:
                    getFragmentManager().beginTransaction().add(R.id.container, new AboutusFragment()).commit();
                    break;
                case 3:
                    getFragmentManager().beginTransaction().add(R.id.container, new SettingsFragment()).commit();
                    break;
            }
        }
    }
}
