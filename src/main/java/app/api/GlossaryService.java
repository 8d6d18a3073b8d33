/*
 * A Retrofit GET of one glossary page. Every argument, including page as a String, becomes a query
 * parameter, and Retrofit leaves out any that are null.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GlossaryService {
    @GET("glossary")
    Call<String> getGlossaryPage(@Query("key") String apiKey, @Query("lang") String languageCode,
                                 @Query("app_id") String appId, @Query("page") String page,
                                 @Query("format") String format, @Query("q") String query);
}
