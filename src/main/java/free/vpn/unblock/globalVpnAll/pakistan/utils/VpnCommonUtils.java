/*
 * Helpers that check for an active network connection and build Retrofit clients with a Gson
 * converter.
 */
package free.vpn.unblock.globalVpnAll.pakistan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VpnCommonUtils {

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network gives false. So does a network that
        // is still connecting and not yet connected.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Retrofit getBaseUrlRetrofit(String host) {
        return getBaseNormal("https://" + host + "/");
    }

    public static Retrofit getBaseNormal(String url) {
        // Builds a new Retrofit on every call and caches none. baseUrl throws
        // IllegalArgumentException for a malformed URL or one whose path lacks the trailing slash.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
