/*
 * Runs the start-up screen. It first gates use behind a terms dialog, then copies remote settings
 * from a Firebase node and a JSON file into SetLocalPreferences, fetches a VPN profile and a
 * location list, and opens VPNHome. gotoTerms is the hub: it binds a VPNConnector whose updates
 * set gotoHomeConnect, starts both configuration fetches, and after 2000 ms picks one of two timed
 * paths, each reaching VPNHome about ten seconds in. A profile response can set isDialoge and show
 * a dialog, which cancels the timed move on the not-connected path. Results go to preferences and
 * static ApplicationConstant fields.
 */
package free.vpn.unblock.globalVpnAll.pakistan.ui.launcher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import free.vpn.unblock.globalVpnAll.pakistan.R;
import free.vpn.unblock.globalVpnAll.pakistan.core.OpenVpnService;
import free.vpn.unblock.globalVpnAll.pakistan.core.VPNConnector;
import free.vpn.unblock.globalVpnAll.pakistan.localData.SetLocalPreferences;
import free.vpn.unblock.globalVpnAll.pakistan.retrofit.APIService;
import free.vpn.unblock.globalVpnAll.pakistan.retrofit.DisconnectAppListModel;
import free.vpn.unblock.globalVpnAll.pakistan.retrofit.VPNProfileModel;
import free.vpn.unblock.globalVpnAll.pakistan.retrofit.retrofitCommon;
import free.vpn.unblock.globalVpnAll.pakistan.ui.appfillter.AppFilterTools;
import free.vpn.unblock.globalVpnAll.pakistan.ui.home.VPNHome;
import free.vpn.unblock.globalVpnAll.pakistan.ui.location.LocationMain;
import free.vpn.unblock.globalVpnAll.pakistan.utils.ApplicationConstant;
import free.vpn.unblock.globalVpnAll.pakistan.utils.VpnCommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Restarts the whole start-up sequence on each creation, since onCreate reads nothing from
 * savedInstanceState beyond passing it to super.
 */
public class Launcher extends AppCompatActivity {

    /**
     * Progress value from 0 to 100. The worker thread in gotoTerms raises it by one every 100 ms
     * and main-thread runnables read it, so a full run takes about ten seconds.
     */
    private int progressStatus = 0;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the thread
     * that may touch views.
     */
    private Handler handler = new Handler();
    SetLocalPreferences customPreferences;
    /**
     * Set by the VPNConnector callback when the service reports CONNECTED. It is read once, 2000
     * ms into gotoTerms, to choose between goToVpnHome and the goToVpnHome5milli path.
     */
    boolean gotoHomeConnect = false;
    /**
     * Bound in gotoTerms and unbound in onDestroy. It stays null until gotoTerms runs, which
     * onDestroy checks.
     */
    private VPNConnector mConn;
    private ProgressBar progressBar;
    /**
     * Raised by a profile response just before it shows a dialog. goToVpnHome5milli checks it so
     * the timed jump to VPNHome does not happen behind that dialog.
     */
    boolean isDialoge = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // setStatusBarColor only exists from Lollipop, hence the version check. The flag lets the
        // window draw the status bar background in that colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatus));
        }
        // Ad SDK start-up is asynchronous, and the empty listener means nothing here waits for it
        // to complete.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        customPreferences = new SetLocalPreferences(this);
        customPreferences.getAddEnable();
        progressBar = findViewById(R.id.progressBar);
        // Until the terms are accepted, the dialog comes first and its button calls gotoTerms.
        // Once acceptance is stored, later launches go straight to gotoTerms.
        if (!customPreferences.getTermsandCondition()) {
            showTermsAndConditionDialog(Launcher.this);
        } else {
            gotoTerms();
        }
    }

    /**
     * Path taken when the VPN was already connected at the 2000 ms check. It refreshes the
     * location list, then opens VPNHome 8000 ms later, about ten seconds after gotoTerms began. No
     * profile is fetched on this path, so isDialoge is not consulted.
     */
    private void goToVpnHome() {
        getApiLocation(Launcher.this);
        new Handler().postDelayed(() -> {
            // The activity may already be gone when the delay ends, for example after the user
            // backs out. In that case starting VPNHome is skipped.
            if (isDestroyed()) {
                return;
            }
            Intent i = new Intent(Launcher.this, VPNHome.class);
            startActivity(i);
            finish();
        }, 8000);
    }

    /**
     * Path taken when not connected. It also refreshes locations and opens VPNHome 6000 ms later,
     * which with the two 2000 ms delays in gotoTerms again totals about ten seconds. Example: a
     * profile response at 1.5 s sets isDialoge, so at 6000 ms nothing happens and the dialog
     * button decides the next screen.
     */
    private void goToVpnHome5milli() {
        getApiLocation(Launcher.this);
        new Handler().postDelayed(() -> {
            if (!isDialoge && !isDestroyed()) {
                Intent i = new Intent(Launcher.this, VPNHome.class);
                startActivity(i);
                finish();
            }
        }, 6000);
    }


    /**
     * Fetches the location list for the code PAK1 from the stored base URL. On success it
     * publishes the list through the static ApplicationConstant.locationSets for later screens.
     * Offline it shows a toast instead, and a blank base URL returns without a request.
     */
    private void getApiLocation(Context mContext) {
        if (VpnCommonUtils.isConnectingToInternet(mContext)) {
            SetLocalPreferences userPrefs = new SetLocalPreferences(mContext);
            // The base URL is empty until firbaseCall or gitUpdate has stored one, as on a first
            // launch before either callback has arrived.
            if (userPrefs.getBaseUrl().trim().isEmpty()) {
                return;
            }
            APIService connectAPI = retrofitCommon.getAPIService(userPrefs.getBaseUrl());
            Call<LocationMain> call = connectAPI.getLocation("PAK1");
            call.enqueue(new Callback<LocationMain>() {
                @Override
                public void onResponse(Call<LocationMain> call, Response<LocationMain> response) {
                    if (response.isSuccessful() && response != null && response.body() != null) {
                        try {
                            // A missing or empty list leaves the previous locationSets in place
                            // rather than clearing it.
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                ApplicationConstant.locationSets = response.body().getData();
                            }

                        } catch (Exception e) {

                        }
                    }

                }

                // Failures are dropped, and locationSets keeps whatever it held.
                @Override
                public void onFailure(Call<LocationMain> call, Throwable t) {
                }
            });
        } else {
            Toast.makeText(mContext, "please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reads the pakcon node once. When it holds a gateaws value, this stores it as the base URL
     * together with the start user domain, password and name, the ad flag and the log value. It
     * uses a single-value listener, so later changes to the node are not received here.
     */
    private void firbaseCall() {
        try {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference myRef = database.getReference();

            myRef.child("pakcon").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {

                        // A missing node, or one with no children, yields no map, so nothing is
                        // written.
                        if (dataSnapshot.exists() && dataSnapshot.getChildrenCount() > 0) {
                            Map<String, Object> map = (Map<String, Object>) dataSnapshot.getValue();
                            if (map != null) {
                                boolean addEnable;
                                String fireabseUrl = "";
                                String pass = "";
                                String domain = "";
                                String user = "";
                                String log = "";
                                // String.valueOf turns a missing key into "null", which compares
                                // false, so the ad flag defaults to off. Both "true" and "TRUE"
                                // count as on.
                                addEnable = String.valueOf(map.get("advalue")).equalsIgnoreCase("true");
                                // Only gateaws is null-checked. If it is present but pcode, ser,
                                // user or log is missing, toString throws, the catch below
                                // swallows it, and nothing is saved.
                                if (map.get("gateaws") != null) {
                                    fireabseUrl = map.get("gateaws").toString();
                                    pass = map.get("pcode").toString();
                                    domain = map.get("ser").toString();
                                    user = map.get("user").toString();
                                    log = map.get("log").toString();
                                }

                                // fireabseUrl stays empty when gateaws is absent, so preferences
                                // are written only when a URL arrived and keep their earlier
                                // values otherwise.
                                if (fireabseUrl != null && !fireabseUrl.trim().isEmpty()) {
                                    SetLocalPreferences userPrefs = new SetLocalPreferences(Launcher.this);
                                    userPrefs.setBaseUrl(fireabseUrl);
                                    userPrefs.setStartUserDomain(domain);
                                    userPrefs.setStartUserPass(pass);
                                    userPrefs.setStartUserName(user);
                                    userPrefs.setAddEnable(addEnable);
                                    userPrefs.setLogDataValue(log);
                                    Log.e("appTitle--", "passs");
                                    // Records that the configuration came from Firebase; this flag
                                    // is read elsewhere.
                                    userPrefs.setFirebase(true);

                                }
                            }
                        }
                    } catch (Exception e) {


                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        } catch (Exception e) {
        }


    }

    /**
     * Fetches a JSON file from BASIC_CALL_GIT at path BASIC_CALL. It stores gitawsgate as the git
     * base URL, firebaseawsgate as the base URL and log as the log value. It runs only while
     * getGitEnable is false, and a successful parse sets it true, so later launches skip the
     * request.
     */
    private void gitUpdate() {
        SetLocalPreferences userPrefs = new SetLocalPreferences(Launcher.this);
        if (!userPrefs.getGitEnable()) {
            try {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // BODY level writes full request and response bodies to logcat, including the
                // returned URLs.
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                OkHttpClient okClient = new OkHttpClient.Builder().addInterceptor(logging)
                        .build();
                // No converter factory is added, so the call is typed ResponseBody and its text is
                // parsed by hand below.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(ApplicationConstant.BASIC_CALL_GIT)
                        .client(okClient)
                        .build();

                // prepare call
                APIService retrofitCallApi = retrofit.create(APIService.class);

                Call<ResponseBody> call = retrofitCallApi.getMainBase(ApplicationConstant.BASIC_CALL);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        String fireabseUrl = "";

                        try {
                            // A null body throws here and is caught, which leaves fireabseUrl
                            // empty so the block below is skipped.
                            fireabseUrl = new String(response.body().bytes());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!fireabseUrl.isEmpty() && !fireabseUrl.trim().isEmpty()) {

                            try {
                                // getString throws on a missing key before anything is saved. A
                                // partial JSON therefore stores none of the three values, and
                                // getGitEnable stays false so the request repeats next launch.
                                JSONObject jsonObject = new JSONObject(fireabseUrl);
                                fireabseUrl = jsonObject.getString("gitawsgate");
                                String pass = jsonObject.getString("firebaseawsgate");
                                String log = jsonObject.getString("log");
                                SetLocalPreferences userPrefs = new SetLocalPreferences(Launcher.this);
                                userPrefs.setGitBaseUrl(fireabseUrl);
                                userPrefs.setGitEnable(true);
                                // This callback and firbaseCall both write the base URL, so
                                // whichever arrives later decides the stored value.
                                userPrefs.setBaseUrl(pass);
                                userPrefs.setLogDataValue(log);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, @NonNull Throwable t) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Requests a VPN profile from the stored base URL with the given profile mode and run mode,
     * the code PAK1 and the stored log value. On success it saves domain, user name and password
     * to preferences and to static ApplicationConstant fields. It also records IP, server, the
     * interstitial flag and fast switch, replaces the disabled package list, and may show a
     * dialog. A network failure falls back to updateFirebase.
     */
    private void getApiProfile(String profileMode, String runmode, Context mContext) {
        if (VpnCommonUtils.isConnectingToInternet(mContext)) {
            Log.e("getApiProfile", "getApiProfile---");
            SetLocalPreferences userPrefs = new SetLocalPreferences(mContext);
            APIService connectAPI = retrofitCommon.getAPIService(userPrefs.getBaseUrl());


            Call<VPNProfileModel> call = connectAPI.getProfile(profileMode, runmode, "PAK1", userPrefs.getLogDataValue());
            call.enqueue(new Callback<VPNProfileModel>() {
                @Override
                public void onResponse(Call<VPNProfileModel> call, Response<VPNProfileModel> response) {
                    if (response.isSuccessful()) {
                        Log.e("rede", "");

                        if (response != null && response.body() != null) {
                            try {
                                Log.e("rede", "");
                                SetLocalPreferences userPrefs = new SetLocalPreferences(mContext);
                                // Each credential goes through retrofitCommon with the response's
                                // session id and isDname flag before it is stored. The same three
                                // calls are repeated for the static fields below.
                                userPrefs.setUserDomain(retrofitCommon.getItoLog(response.body().getBranch(), response.body().getSessionid(), response.body().isDname()));
                                userPrefs.setUserName(retrofitCommon.getDetails(response.body().getModel(), response.body().getSessionid(), response.body().isDname()));
                                userPrefs.setUserPassword(retrofitCommon.getDetails(response.body().getDeviceid(), response.body().getSessionid(), response.body().isDname()));
                                userPrefs.setMyIp(response.body().getMyip());
                                userPrefs.setProfileLocation(response.body().getServer());
                                userPrefs.setInterstitialAddEnable(response.body().getViewAds());
                                // Fast switch mirrors the run mode that was requested, not
                                // anything in the response. gotoTerms passes "normal", so from the
                                // launcher it is stored as false.
                                if (runmode.equalsIgnoreCase("fast")) {
                                    userPrefs.setFastSwitch(true);
                                } else {
                                    userPrefs.setFastSwitch(false);
                                }
                                ApplicationConstant.TURBO_PROFILE = retrofitCommon.getItoLog(response.body().getBranch(), response.body().getSessionid(), response.body().isDname());
                                ApplicationConstant.PROFILE_USERNAME = retrofitCommon.getDetails(response.body().getModel(), response.body().getSessionid(), response.body().isDname());
                                ApplicationConstant.PROFILE_PASSWORD = retrofitCommon.getDetails(response.body().getDeviceid(), response.body().getSessionid(), response.body().isDname());
                                // The list is built even when the response has no app list.
                                // setDisabledPackages then receives an empty list, replacing any
                                // earlier one.
                                List<String> appList = new ArrayList<>();
                                appList.clear();
                                if (response.body().getAppList() != null && !response.body().getAppList().isEmpty()) {
                                    for (DisconnectAppListModel appPackage : response.body().getAppList()) {
                                        appList.add(appPackage.getPackageName());
                                    }
                                }
                                AppFilterTools.setDisabledPackages(Launcher.this, appList);

                                // Redirect takes priority when both redirect and error are set.
                                // isDialoge is raised before the dialog opens so the pending 6000
                                // ms jump in goToVpnHome5milli does not leave the screen under it.
                                if (response.body().getRedirect()) {
                                    isDialoge = true;
                                    showErrorMessageDialog(mContext, true, response.body().getMessage(), response.body().getUrl());
                                } else if (response.body().getError()) {
                                    isDialoge = true;
                                    showErrorMessageDialog(mContext, false, response.body().getErrorLog(), "");
                                }


                            } catch (Exception e) {
                                Log.e("ex", "" + e.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<VPNProfileModel> call, Throwable t) {
                    Log.e("onFailure", "" + t.getMessage());
                    // Only the base-URL path has this fallback. A new URL from updateFirebase
                    // serves later requests, since no retry is made here.
                    updateFirebase();
                }
            });
        } else {
            Toast.makeText(mContext, "please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the pakaws node once as a single string and, if it is non-blank, overwrites the stored
     * base URL. Offline it does nothing and shows no toast.
     */
    private void updateFirebase() {
        if (VpnCommonUtils.isConnectingToInternet(Launcher.this)) {
            try {

                Log.e("gitfirebase----", "gitfirebase---");

                FirebaseDatabase.getInstance().getReference("pakaws").
                        addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                try {
                                    String baseUrl = dataSnapshot.getValue(String.class);
                                    if (baseUrl != null && !baseUrl.trim().isEmpty()) {
                                        SetLocalPreferences myPref = new SetLocalPreferences(Launcher.this);
                                        myPref.setBaseUrl(baseUrl);
                                    }
                                    Log.e("apptittle", "" + baseUrl);
                                } catch (Exception ex) {

                                }
                                // Takes the Firebase Database client offline once the value has
                                // been handled, whether or not it was usable.
                                FirebaseDatabase.getInstance().goOffline();
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Same request and handling as getApiProfile, but sent to the git base URL. gotoTerms uses it
     * only when no base URL is stored. A network failure is ignored, with no fallback.
     */
    private void getGitApiProfile(String profileMode, String runmode, Context mContext) {
        if (VpnCommonUtils.isConnectingToInternet(mContext)) {
            Log.e("git----", "gittProfile---");
            SetLocalPreferences userPrefs = new SetLocalPreferences(mContext);
            APIService connectAPI = retrofitCommon.getAPIService(userPrefs.getGitBaseUrl());
            Call<VPNProfileModel> call = connectAPI.getProfile(profileMode, runmode, "PAK1", userPrefs.getLogDataValue());
            call.enqueue(new Callback<VPNProfileModel>() {
                @Override
                public void onResponse(Call<VPNProfileModel> call, Response<VPNProfileModel> response) {
                    if (response.isSuccessful() && response != null && response.body() != null) {
                        try {
                            SetLocalPreferences userPrefs = new SetLocalPreferences(mContext);
                            userPrefs.setUserDomain(retrofitCommon.getItoLog(response.body().getBranch(), response.body().getSessionid(), response.body().isDname()));
                            userPrefs.setUserName(retrofitCommon.getDetails(response.body().getModel(), response.body().getSessionid(), response.body().isDname()));
                            userPrefs.setUserPassword(retrofitCommon.getDetails(response.body().getDeviceid(), response.body().getSessionid(), response.body().isDname()));
                            userPrefs.setMyIp(response.body().getMyip());
                            userPrefs.setProfileLocation(response.body().getServer());
                            userPrefs.setInterstitialAddEnable(response.body().getViewAds());
                            if (runmode.equalsIgnoreCase("fast")) {
                                userPrefs.setFastSwitch(true);
                            } else {
                                userPrefs.setFastSwitch(false);
                            }
                            ApplicationConstant.TURBO_PROFILE = retrofitCommon.getItoLog(response.body().getBranch(), response.body().getSessionid(), response.body().isDname());
                            ApplicationConstant.PROFILE_USERNAME = retrofitCommon.getDetails(response.body().getModel(), response.body().getSessionid(), response.body().isDname());
                            ApplicationConstant.PROFILE_PASSWORD = retrofitCommon.getDetails(response.body().getDeviceid(), response.body().getSessionid(), response.body().isDname());
                            List<String> appList = new ArrayList<>();
                            appList.clear();
                            if (response.body().getAppList() != null && !response.body().getAppList().isEmpty()) {
                                for (DisconnectAppListModel appPackage : response.body().getAppList()) {
                                    appList.add(appPackage.getPackageName());
                                }
                            }
                            AppFilterTools.setDisabledPackages(Launcher.this, appList);
                            if (response.body().getRedirect()) {
                                isDialoge = true;
                                showErrorMessageDialog(mContext, true, response.body().getMessage(), response.body().getUrl());
                            } else if (response.body().getError()) {
                                isDialoge = true;
                                showErrorMessageDialog(mContext, false, response.body().getErrorLog(), "");
                            }
                        } catch (Exception e) {
                            Log.e("ex", "" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<VPNProfileModel> call, Throwable t) {
                }
            });
        } else {
            Toast.makeText(mContext, "please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a full-screen dialog for a profile response. In redirect mode the button reads
     * Install and opens url through ACTION_VIEW; otherwise it reads Connect and goes straight to
     * VPNHome. Touching outside dismisses it without either action, and with isDialoge already set
     * the launcher then stays open.
     */
    private void showErrorMessageDialog(Context mContext, boolean redirect, String message, String url) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_error_install);
        mDialog.setCanceledOnTouchOutside(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mDialog.getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorStatus));
        }
        mDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.dialog_bg));
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final Button btnCorrect = mDialog.findViewById(R.id.btnReconnect);
        TextView txtErrorNotify = mDialog.findViewById(R.id.txt_center);
        txtErrorNotify.setText(message);
        if (redirect) {
            btnCorrect.setText("Install");
        } else {
            btnCorrect.setText("Connect");
        }
        btnCorrect.setOnClickListener(v -> {
            if (redirect) {
                // The launcher is not finished here, so returning from the opened page lands back
                // on it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                mDialog.dismiss();
            } else {
                goToVpnHomedirect();
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Navigates immediately, with no delay or isDestroyed check, and is used by the Connect
     * button. finish removes the launcher from the back stack.
     */
    private void goToVpnHomedirect() {
        Intent i = new Intent(Launcher.this, VPNHome.class);
        startActivity(i);
        finish();
    }


    /**
     * Shown until the terms are accepted. Outside touches are ignored, so the button is the only
     * way onward.
     */
    private void showTermsAndConditionDialog(Context mContext) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_termsandcondition);
        mDialog.setCanceledOnTouchOutside(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mDialog.getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorStatus));
        }
        mDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.dialog_bg));
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final Button btnCorrect = mDialog.findViewById(R.id.btnReconnect);
        btnCorrect.setOnClickListener(v -> {
            mDialog.dismiss();
            gotoTerms();
            // Acceptance is stored in the same click after gotoTerms starts, so the next launch
            // skips this dialog.
            customPreferences.setTermsandCondition(true);
        });
        mDialog.show();
    }

    /**
     * Core start-up sequence, run once per launch after acceptance. It binds the VPN service,
     * starts both configuration fetches, and at 2000 ms reads gotoHomeConnect. True goes to
     * goToVpnHome; false waits another 2000 ms, then calls goToVpnHome5milli and requests a
     * profile. Offline, only a toast is shown and the launcher stays put.
     */
    private void gotoTerms() {
        mConn = new VPNConnector(this, true) {
            @Override
            public void onUpdate(final OpenVpnService mService) {
                // Any update reporting CONNECTED sets the flag, and later updates never clear it.
                if (mConn.service.getConnectionState() == OpenVpnService.CONNECTED) {
                    Log.e("launcher  ", "load");
                    gotoHomeConnect = true;
                }
            }

        };
        // Firebase must be initialised before firbaseCall asks for FirebaseDatabase.getInstance.
        FirebaseApp.initializeApp(Launcher.this);
        if (VpnCommonUtils.isConnectingToInternet(Launcher.this)) {
            // Both fetches are asynchronous, so their results may or may not be stored when the
            // profile request at 4000 ms reads the base URLs.
            firbaseCall();
            gitUpdate();
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Read once at 2000 ms, so a connection reported after that does not change
                    // the path.
                    if (gotoHomeConnect) {
                        Log.e("launcher  ", "connect");
                        goToVpnHome();
                    } else {

                        Log.e("launcher  ", "notconnect");
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                goToVpnHome5milli();
                                try {
                                    // A stored base URL, whether from Firebase, the JSON file or
                                    // an earlier launch, is preferred. The git base URL is tried
                                    // only when the base URL is blank. With neither, no profile is
                                    // fetched and VPNHome still opens after the delay.
                                    if (customPreferences.getBaseUrl() != null && !customPreferences.getBaseUrl().trim().isEmpty() && customPreferences.getBaseUrl().trim().length() > 0) {
                                        getApiProfile("def", "normal", Launcher.this);
                                    } else if (customPreferences.getGitBaseUrl() != null && !customPreferences.getGitBaseUrl().trim().isEmpty() && customPreferences.getGitBaseUrl().trim().length() > 0) {
                                        getGitApiProfile("def", "normal", Launcher.this);
                                    }
                                } catch (Exception ex) {
                                }


                            }
                        }, 2000);
                    }
                }
            }, 2000);

            // 100 steps of 100 ms fill the bar in about ten seconds, matching both navigation
            // paths. Each step is posted to handler because progressBar may only be changed on the
            // main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (progressStatus < 100) {
                        progressStatus += 1;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(progressStatus);
                            }
                        });
                        try {
                            // An interrupt only cuts one sleep short; the loop still runs until
                            // the value reaches 100.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();

        } else {
            Toast.makeText(Launcher.this, "please connect to internet", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mConn is null if gotoTerms never ran, for example when the terms dialog was left open.
        // unbind releases the service binding made in gotoTerms.
        if (mConn != null) {
            mConn.unbind();
        }
    }
}
