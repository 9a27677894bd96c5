/*
 * Lets other code set a screen's mode label, its visibility and its location image, and read back
 * a mode.
 */
package free.vpn.unblock.globalVpnAll.pakistan.ui.home;

public interface DataCommunication {
    void setLocationimage(String urlPath);

    void setMode(String mode);

    void setModeVisible(boolean openCall);
    String getMode();
}
