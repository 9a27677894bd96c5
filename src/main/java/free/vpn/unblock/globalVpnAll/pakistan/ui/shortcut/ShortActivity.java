/*
 * Shows the links stored in tb_link as a list, adds a typed link, opens a link on tap and deletes
 * it on long press. The links list backs the ArrayAdapter. Every change goes to the database
 * first, then loadLinks rereads the whole table, so list positions match the stored rows.
 */
package free.vpn.unblock.globalVpnAll.pakistan.ui.shortcut;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import free.vpn.unblock.globalVpnAll.pakistan.R;
import free.vpn.unblock.globalVpnAll.pakistan.localData.AppLinkDao;
import free.vpn.unblock.globalVpnAll.pakistan.localData.VpnLinkAddress;
import free.vpn.unblock.globalVpnAll.pakistan.localData.VpnSetDataBase;
import free.vpn.unblock.globalVpnAll.pakistan.utils.itemClickLinter;

import java.util.ArrayList;
import java.util.List;

public class ShortActivity extends Activity implements itemClickLinter {
    /**
     * The adapter holds this same instance, so the list is cleared and refilled in place rather
     * than replaced.
     */
    private final List<VpnLinkAddress> links = new ArrayList<>();
    private ArrayAdapter<VpnLinkAddress> adapter;
    private AppLinkDao appLinkDao;
    private EditText editLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short);
        appLinkDao = VpnSetDataBase.getInstance(this).appLinkDao();
        editLink = findViewById(R.id.edit_link);
        ListView listLink = findViewById(R.id.list_link);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, links);
        listLink.setAdapter(adapter);
        listLink.setOnItemClickListener((parent, view, position, id) -> linkItemClick(position));
        // Returning true consumes the long press, so it does not also fire an item click.
        listLink.setOnItemLongClickListener((parent, view, position, id) -> {
            linkItemLongClick(position);
            return true;
        });
        findViewById(R.id.btn_add).setOnClickListener(v -> addLink());
        loadLinks();
    }

    private void loadLinks() {
        links.clear();
        links.addAll(appLinkDao.getAllLinks());
        adapter.notifyDataSetChanged();
    }

    private void addLink() {
        String address = editLink.getText().toString().trim();
        if (address.isEmpty()) {
            Toast.makeText(this, "Please enter a link", Toast.LENGTH_SHORT).show();
            return;
        }
        VpnLinkAddress link = new VpnLinkAddress();
        link.setLinkAddress(address.contains("://") ? address : "http://" + address);
        // The new entity has intId 0, so the database assigns its key.
        appLinkDao.insertLink(link);
        editLink.setText("");
        loadLinks();
    }

    @Override
    public void linkItemClick(int pos) {
        try {
            // pos comes from the list view and indexes links, which the adapter shows in the same
            // order.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(pos).getLinkAddress())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can open this link", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void linkItemLongClick(int pos) {
        // The row is deleted by its intId, which loadLinks read back from the database.
        appLinkDao.deleteLink(links.get(pos));
        loadLinks();
    }
}
