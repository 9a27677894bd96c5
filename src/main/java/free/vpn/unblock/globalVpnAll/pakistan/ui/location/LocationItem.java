/*
 * A Gson model of a location with a name, country and flag. It is Serializable so it can be
 * carried in an Intent extra.
 */
package free.vpn.unblock.globalVpnAll.pakistan.ui.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationItem implements Serializable {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("flag")
    @Expose
    private String flag;

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return name;
    }
}
