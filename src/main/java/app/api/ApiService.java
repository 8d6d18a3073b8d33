/*
 * Retrofit form posts answered with a String body: checkUser sends a token, an attribution uid and
 * an app code, and checkToken sends an email and a token.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("integrity/check")
    Call<String> checkUser(@Field("token") String token, @Field("appsflyer_uid") String appsflyerUid,
                           @Field("app_code") int appCode);

    @FormUrlEncoded
    @POST("auth/check-token")
    Call<String> checkToken(@Field("email") String email, @Field("token") String token);
}
