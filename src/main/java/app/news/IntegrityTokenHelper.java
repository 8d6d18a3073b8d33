/*
 * The provider and token steps are asynchronous Task callbacks. The token reaches the caller only
 * through TokenCallback. checkUser builds its own Retrofit service on each call and reports the
 * outcome only through RequestCallback, without exposing the response body.
 */
package app.news;

import app.api.ApiService;
import app.callbacks.RequestCallback;
import app.callbacks.TokenCallback;
import app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;

/**
 * Obtains Play Integrity tokens and sends them to the server for a user check.
 * Call {@link #prepareProvider(Context, TokenCallback)} first, then
 * {@link #checkUser(String, RequestCallback)} with the received token.
 */
public class IntegrityTokenHelper {
    /**
     * Set only once preparation succeeds. Until then requestToken reports an error.
     */
    private StandardIntegrityManager.StandardIntegrityTokenProvider tokenProvider;

    /**
     * Prepares a token provider and requests a token from it once it is ready.
     * The token is delivered to the callback.
     */
    public void prepareProvider(Context context, TokenCallback callback) {
        StandardIntegrityManager manager = IntegrityManagerFactory.createStandard(context);
        // A failed preparation is only logged. The TokenCallback is never called in that case.
        manager.prepareIntegrityToken(StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                        .setCloudProjectNumber(602028090392L)
                        .build())
                .addOnSuccessListener(tokenProvider -> onProviderReady(callback, tokenProvider))
                .addOnFailureListener(IntegrityTokenHelper::logUserCheckFailure);
    }

    private void onProviderReady(TokenCallback callback,
                                 StandardIntegrityManager.StandardIntegrityTokenProvider provider) {
        // Stored before requesting, because requestToken reads the field rather than the argument.
        tokenProvider = provider;
        requestToken(callback);
    }

    private static void logUserCheckFailure(Exception e) {
        AppUtils.logMessage("GooglePlayIntegrityApiUtils: UserCheck failed. " + e.getMessage());
    }

    private static void deliverToken(TokenCallback callback, StandardIntegrityManager.StandardIntegrityToken response) {
        callback.onToken(response.token());
    }

    private void requestToken(TokenCallback callback) {
        // Reports onError with a null exception when no provider is available.
        if (tokenProvider == null) {
            callback.onError(null);
            return;
        }

        StandardIntegrityManager.StandardIntegrityTokenRequest.Builder requestBuilder =
                StandardIntegrityManager.StandardIntegrityTokenRequest.builder();
        // The request is built without setting any fields.
        StandardIntegrityManager.StandardIntegrityTokenRequest request = requestBuilder.build();
        Task<StandardIntegrityManager.StandardIntegrityToken> responseTask = tokenProvider.request(request);
        responseTask.addOnSuccessListener(response -> deliverToken(callback, response))
                .addOnFailureListener(callback::onError);
    }

    /**
     * Sends the integrity token to the server; the callback gets {@code onSuccess}
     * for HTTP 200 and {@code onFailure} otherwise.
     */
    public void checkUser(String tokenStr, RequestCallback callback) {
        // ScalarsConverterFactory returns the response body as a raw String. Callbacks run on the
        // executor from AppUtils.newNamedExecutor instead of Retrofit's default Android
        // main-thread executor, so callers must switch threads before touching views.
        ApiService requestService = new Retrofit.Builder()
                .baseUrl(Base64Decoder.decode("aHR0cHM6Ly9wb21vYi1hcGkuY29t"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(AppUtils.newNamedExecutor("Requester:GooglePlayIntegrity"))
                .client(TlsClientFactory.createClientBuilder().build())
                .build().create(ApiService.class);

        // Sends the token together with a uid obtained with a null argument and the fixed value
        // 10001.
        Call<String> checkUserCall = requestService
                .checkUser(tokenStr, AppsFlyerHelper.getAppsFlyerUid(null),
                        10001);

        checkUserCall.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable e) {
                AppUtils.logNetworkError(call, e);

                callback.onFailure();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                AppUtils.logResponse(call, response);

                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // calls onFailure, and the body is not examined.
                if (response.code() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
