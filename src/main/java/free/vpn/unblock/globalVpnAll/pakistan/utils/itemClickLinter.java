/*
 * Callback for a tap or long press on a list item, given its position.
 */
package free.vpn.unblock.globalVpnAll.pakistan.utils;

public interface itemClickLinter {
    public void linkItemClick(int pos);

    public void linkItemLongClick(int pos);

}
