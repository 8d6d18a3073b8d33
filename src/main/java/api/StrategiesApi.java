/*
 * Retrofit declarations for the strategies endpoints, each typed to return the body as a String: a
 * paged, filtered list, one strategy's details, and a rating post.
 */
package api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StrategiesApi {
    /**
     * The index filters are primitive ints, so Retrofit always sends them. Only a null String
     * argument is left out of the URL.
     */
    @GET("strategies")
    Call<String> getStrategies(@Query("key") String apiKey, @Query("page") int page,
                               @Query("timeframe") int timeframeIndex, @Query("pairs") int currencyPairIndex,
                               @Query("pair") int manualPairIndex, @Query("lang") String language,
                               @Query("format") String format);

    @GET("strategies/{id}")
    Call<String> getStrategyInfo(@Path("id") int strategyId, @Query("key") String apiKey,
                                 @Query("full") String full, @Query("device_id") String deviceId,
                                 @Query("format") String format);

    /**
     * Form encoding is needed because key, rating and device id travel as form fields, while the
     * strategy id stays in the path.
     */
    @FormUrlEncoded
    @POST("strategies/{id}/rating")
    Call<String> sendRating(@Field("key") String apiKey, @Path("id") int strategyId,
                            @Field("rating") float rating, @Field("device_id") String deviceId);
}
