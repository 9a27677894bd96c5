/*
 * Lists the entries of ApplicationConstant.locationSets and returns the tapped one to the caller.
 * A tap puts that entry under EXTRA_LOCATION in the result Intent, sets RESULT_OK and closes the
 * screen. Leaving with Back returns the default RESULT_CANCELED with no data.
 */
package free.vpn.unblock.globalVpnAll.pakistan.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import free.vpn.unblock.globalVpnAll.pakistan.R;
import free.vpn.unblock.globalVpnAll.pakistan.utils.ApplicationConstant;

public class LocationSet extends Activity {
    public static final String EXTRA_LOCATION = "location";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ListView listLocation = findViewById(R.id.list_location);
        // When locationSets is empty, txt_empty is shown in place of the list.
        listLocation.setEmptyView(findViewById(R.id.txt_empty));
        listLocation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ApplicationConstant.locationSets));
        listLocation.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // The position matches this lookup only because the adapter wraps this same list, so
            // the list must not change between showing the rows and the tap.
            data.putExtra(EXTRA_LOCATION, ApplicationConstant.locationSets.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
