/*
 * Gson model for the IP-details response, mapping the JSON key "youare" to a string and "block" to
 * a primitive flag that stays false when the key is absent.
 */
package free.vpn.unblock.globalVpnAll.pakistan.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyIpDetails {
    @SerializedName("youare")
    @Expose
    private String youare;
    @SerializedName("block")
    @Expose
    private boolean block;

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public String getYouare() {
        return youare;
    }

    public void setYouare(String youare) {
        this.youare = youare;
    }
}
