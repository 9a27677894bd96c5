package free.vpn.unblock.globalVpnAll.pakistan.ui.home;

public interface DataCommunication {
    void setLocationimage(String data);

    void setMode(String str);

    void setModeVisible(boolean z);
    String getMode();
}
