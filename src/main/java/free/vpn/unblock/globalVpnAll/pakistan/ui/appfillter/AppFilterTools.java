/*
 * Saves and loads a list of disabled package names as a string set in its own preferences file.
 * Storing a set drops duplicates and order, so a saved [a, b, a] reads back as two entries in any
 * order.
 */
package free.vpn.unblock.globalVpnAll.pakistan.ui.appfillter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AppFilterTools {
    private static final String PREF_NAME = "vpn_app_filter";
    private static final String KEY_DISABLED = "disabledPackages";

    public static void setDisabledPackages(Context context, List<String> packages) {
        preferences(context).edit().putStringSet(KEY_DISABLED, new HashSet<>(packages)).apply();
    }

    public static List<String> getDisabledPackages(Context context) {
        // Copying into a new list keeps callers from changing the set that getStringSet returns.
        // When nothing has been saved, the result is an empty list.
        return new ArrayList<>(preferences(context).getStringSet(KEY_DISABLED, new HashSet<>()));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
