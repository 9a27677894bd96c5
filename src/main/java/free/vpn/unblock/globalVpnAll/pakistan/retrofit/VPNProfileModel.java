/*
 * Gson model for the profile POST response, with each field filled from the JSON key in its
 * SerializedName. Keys are case-sensitive, so the server value must arrive under "Server" with a
 * capital S. dname is a primitive and defaults to false when absent. redirect, error and viewAds
 * are boxed Booleans that stay null when missing, so a caller that unboxes them without a null
 * check throws NullPointerException. appList stays null unless the response contains it.
 */
package free.vpn.unblock.globalVpnAll.pakistan.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VPNProfileModel {

    /**
     * Primitive boolean: a missing or null "dname" leaves it false rather than null.
     */
    @SerializedName("dname")
    @Expose
    private boolean dname;
    @SerializedName("flag")
    @Expose
    private String flag;
    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("deviceid")
    @Expose
    private String deviceid;
    @SerializedName("branch")
    @Expose
    private String branch;
    @SerializedName("sessionid")
    @Expose
    private String sessionid;
    @SerializedName("myip")
    @Expose
    private String myip;
    /**
     * Only the exact key "Server" fills this field; a lowercase "server" in the JSON is ignored.
     */
    @SerializedName("Server")
    @Expose
    private String server;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Boxed, so an absent "redirect" leaves null; testing getRedirect() directly in an if
     * statement then throws on unboxing.
     */
    @SerializedName("redirect")
    @Expose
    private Boolean redirect;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Boxed like redirect: a response without "error" gives null, not false.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_log")
    @Expose
    private String errorLog;
    /**
     * Filled from the JSON key "int_ads", not from a key named viewAds.
     */
    @SerializedName("int_ads")
    @Expose
    private Boolean viewAds;
    /**
     * Null until Gson sets it, so a response without "app_list" leaves getAppList returning null
     * rather than an empty list.
     */
    @SerializedName("app_list")
    @Expose
    private List<DisconnectAppListModel> appList = null;

    public boolean isDname() {
        return dname;
    }

    public void setDname(boolean dname) {
        this.dname = dname;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getMyip() {
        return myip;
    }

    public void setMyip(String myip) {
        this.myip = myip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public Boolean getRedirect() {
        return redirect;
    }

    public void setRedirect(Boolean redirect) {
        this.redirect = redirect;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getErrorLog() {
        return errorLog;
    }

    public void setErrorLog(String errorLog) {
        this.errorLog = errorLog;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Boolean getViewAds() {
        return viewAds;
    }

    public void setViewAds(Boolean viewAds) {
        this.viewAds = viewAds;
    }

    public List<DisconnectAppListModel> getAppList() {
        return appList;
    }

    public void setAppList(List<DisconnectAppListModel> appList) {
        this.appList = appList;
    }
}
