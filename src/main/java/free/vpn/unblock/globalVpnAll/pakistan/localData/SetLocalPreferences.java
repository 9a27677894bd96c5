/*
 * Keeps the app's settings as strings and booleans in one private SharedPreferences file, one
 * fixed key per property. Each getter reads with a fixed default: an empty string for text and
 * false for flags. Because of this, a value that was never set reads the same as one set to "" or
 * false. Each setter goes through putString or putBoolean. The start-user fields, the firebase
 * flag and the interstitial flag have setters but no getter in this class.
 */
package free.vpn.unblock.globalVpnAll.pakistan.localData;

import android.content.Context;
import android.content.SharedPreferences;

public class SetLocalPreferences {
    private static final String PREF_NAME = "vpn_local_preferences";
    /**
     * Every instance, whatever Context created it, reads and writes the same file, because
     * PREF_NAME is constant.
     */
    private final SharedPreferences preferences;

    public SetLocalPreferences(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        // apply() updates the in-memory copy at once, so a getter called right after sees the new
        // value. The disk write happens later and reports no failure to the caller.
        preferences.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getBaseUrl() {
        // Callers that build a URL from this value must handle the "" returned when nothing has
        // been stored.
        return preferences.getString("baseUrl", "");
    }

    public void setBaseUrl(String baseUrl) {
        putString("baseUrl", baseUrl);
    }

    public String getGitBaseUrl() {
        return preferences.getString("gitBaseUrl", "");
    }

    public void setGitBaseUrl(String gitBaseUrl) {
        putString("gitBaseUrl", gitBaseUrl);
    }

    public void setStartUserDomain(String startUserDomain) {
        putString("startUserDomain", startUserDomain);
    }

    public void setStartUserPass(String startUserPass) {
        putString("startUserPass", startUserPass);
    }

    public void setStartUserName(String startUserName) {
        putString("startUserName", startUserName);
    }

    public String getLogDataValue() {
        return preferences.getString("logDataValue", "");
    }

    public void setLogDataValue(String logDataValue) {
        putString("logDataValue", logDataValue);
    }

    public String getUserDomain() {
        return preferences.getString("userDomain", "");
    }

    public void setUserDomain(String userDomain) {
        putString("userDomain", userDomain);
    }

    public String getUserName() {
        return preferences.getString("userName", "");
    }

    public void setUserName(String userName) {
        putString("userName", userName);
    }

    public String getUserPassword() {
        return preferences.getString("userPassword", "");
    }

    public void setUserPassword(String userPassword) {
        putString("userPassword", userPassword);
    }

    public String getMyIp() {
        return preferences.getString("myIp", "");
    }

    public void setMyIp(String myIp) {
        putString("myIp", myIp);
    }

    public String getProfileLocation() {
        return preferences.getString("profileLocation", "");
    }

    public void setProfileLocation(String profileLocation) {
        putString("profileLocation", profileLocation);
    }

    public boolean getTermsandCondition() {
        // The flag reads false until something stores true, so a fresh install starts with it
        // unset.
        return preferences.getBoolean("termsandCondition", false);
    }

    public void setTermsandCondition(boolean termsandCondition) {
        putBoolean("termsandCondition", termsandCondition);
    }

    public boolean getAddEnable() {
        return preferences.getBoolean("addEnable", false);
    }

    public void setAddEnable(boolean addEnable) {
        putBoolean("addEnable", addEnable);
    }

    public void setFirebase(boolean firebase) {
        putBoolean("firebase", firebase);
    }

    public boolean getGitEnable() {
        return preferences.getBoolean("gitEnable", false);
    }

    public void setGitEnable(boolean gitEnable) {
        putBoolean("gitEnable", gitEnable);
    }

    public void setInterstitialAddEnable(boolean interstitialAddEnable) {
        putBoolean("interstitialAddEnable", interstitialAddEnable);
    }

    public boolean getFastSwitch() {
        return preferences.getBoolean("fastSwitch", false);
    }

    public void setFastSwitch(boolean fastSwitch) {
        putBoolean("fastSwitch", fastSwitch);
    }
}
