/*
 * Gson model whose "data" array holds LocationItem entries; getData returns null when the field is
 * absent.
 */
package free.vpn.unblock.globalVpnAll.pakistan.ui.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationMain {
    @SerializedName("data")
    @Expose
    private List<LocationItem> data = null;

    public List<LocationItem> getData() {
        return data;
    }
}
