/*
 * Gson model mapping the JSON key "name" to appName and "package" to pakageName; getId and setId
 * read and write the name, while getText and setText read and write the package.
 */
package free.vpn.unblock.globalVpnAll.pakistan.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedAppList {
    @SerializedName("name")
    @Expose
    private String appName;

    @SerializedName("package")
    @Expose
    private String pakageName;

    public String getId() {
        return appName;
    }

    public void setId(String id) {
        this.appName = id;
    }

    public String getText() {
        return pakageName;
    }

    public void setText(String text) {
        this.pakageName = text;
    }

}
