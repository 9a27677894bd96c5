/*
 * Holds app-wide static values: a shared mutable list of LocationItem entries, a display name,
 * three profile strings that stay null until assigned, and address parts for remote config.
 */
package free.vpn.unblock.globalVpnAll.pakistan.utils;

import free.vpn.unblock.globalVpnAll.pakistan.ui.location.LocationItem;

import java.util.ArrayList;
import java.util.List;

public class ApplicationConstant {
    public static List<LocationItem> locationSets = new ArrayList<>();

    public static String VPN_NAME = "VPN";

    public static String PROFILE_USERNAME;
    public static String PROFILE_PASSWORD;
    public static String TURBO_PROFILE;

    public static String DOMAIN_URL = "vpnconfig.example";


    /**
     * BASIC_CALL_GIT is a host with no trailing slash, while BASIC_CALL is a path that starts with
     * one.
     */
    public static String BASIC_CALL_GIT = "https://raw.githubusercontent.com";
    public static String BASIC_CALL = "/sampleowner/samplerepo/master/configdata/paklocation.json";

}
