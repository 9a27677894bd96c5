/*
 * Holds one URL string in a public field that the setter overwrites.
 */
package free.vpn.unblock.globalVpnAll.pakistan.utils;

public class UserBaseUrl {
    public String databaseUrl;

    public void setStrBaseUrl(String strBaseUrl) {
        this.databaseUrl=strBaseUrl;
    }
}
