/*
 * A Gson model for one entry: the JSON key "package" fills packageName. There is no setter, and
 * the field stays null when that key is missing.
 */
package free.vpn.unblock.globalVpnAll.pakistan.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisconnectAppListModel {
    @SerializedName("package")
    @Expose
    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}
