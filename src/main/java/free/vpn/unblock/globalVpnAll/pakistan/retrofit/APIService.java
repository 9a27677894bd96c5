/*
 * Retrofit interface with four calls: a form-encoded POST of country, type, version and action
 * returning a profile model, a GET of locations filtered by an app query, a GET of any given URL
 * returning the raw body, and a GET of the caller's IP details.
 */
package free.vpn.unblock.globalVpnAll.pakistan.retrofit;

import free.vpn.unblock.globalVpnAll.pakistan.ui.location.LocationMain;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIService {

    @FormUrlEncoded
    @POST("createnew.php")
    Call<VPNProfileModel> getProfile(
            @Field("country") String country,
            @Field("type") String type,
            @Field("play") String version,
            @Field("lock") String action
    );

    @GET("servers.php")
    Call<LocationMain> getLocation(@Query("app") String data);


    @GET
    Call<ResponseBody> getMainBase(@Url String url);


    @GET("whoami.php")
    Call<MyIpDetails> getMyIP();


}
