package free.vpn.unblock.globalVpnAll.pakistan.localData;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tb_link")
public class VpnLinkAddress {
    /**
     * Stays 0 until Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int intId;
    private String linkAddress;
    private int type;

    public int getIntId() {
        return intId;
    }

    public void setIntId(int intId) {
        this.intId = intId;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return linkAddress;
    }
}
