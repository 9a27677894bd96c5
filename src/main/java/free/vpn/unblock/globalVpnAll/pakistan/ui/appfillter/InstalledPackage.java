/*
 * Mutable data holder for an installed app: strings default to empty, versionCode to 0, icon to
 * null.
 */
package free.vpn.unblock.globalVpnAll.pakistan.ui.appfillter;

import android.graphics.drawable.Drawable;

public class InstalledPackage {
    public String appname = "";
    public String pname = "";
    public String versionName = "";
    public int versionCode = 0;
    public Drawable icon;
}
