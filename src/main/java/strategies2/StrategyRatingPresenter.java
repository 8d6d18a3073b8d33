/*
 * Performs the network calls for one strategy's detail screen and reports the results to a
 * StrategyInteractorOutput. The constructor builds a Retrofit StrategiesApi that returns bodies as
 * plain strings and runs callbacks on an executor from AppUtils.newNamedExecutor. loadInfo fetches
 * and parses the detail, and rate posts the user's rating. Both use enqueue, so results arrive
 * asynchronously, and each callback branch ends in one output call.
 */
package strategies2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import api.StrategiesApi;

import base.BaseInteractor;

import app.component.StringIds;

import contract.StrategyInteractor;
import contract.StrategyInteractorOutput;

import app.model.ArticleDetail;

import app.news.Base64Decoder;
import app.news.JsonParser;
import app.news.TlsClientFactory;

import app.utils.AppSettings;
import app.utils.AppUtils;

public class StrategyRatingPresenter extends BaseInteractor implements StrategyInteractor {
    /**
     * Sent with both requests to select the strategy.
     */
    private final int strategyId;
    private final StrategiesApi api;

    public StrategyRatingPresenter(int strategyId) {
        this.strategyId = strategyId;
        // ScalarsConverterFactory yields response bodies as String, which the String casts in both
        // callbacks depend on.
        this.api = (StrategiesApi)(new Retrofit.Builder()
                .baseUrl("https://api.backend.example")
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(AppUtils.newNamedExecutor("Requester:StrategiesInfo"))
                .client(TlsClientFactory.createClientBuilder().build())
                .build()).create(StrategiesApi.class);
    }

    @Override
    public void rate(float rate) {
        // Sends the Base64-decoded constant, the strategy id, the rating and the device id from
        // AppSettings.
        this.api.sendRating(Base64Decoder.decode("M2YwMTA5Yzc4MzQ2MWU3NTE4NTQ2NTEzNDk0ZGRmNTk="), this.strategyId, rate, AppSettings.getInstance().deviceId).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                AppUtils.logNetworkError(call, t);
                ((StrategyInteractorOutput)StrategyRatingPresenter.this.getOutput()).onRatingFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                AppUtils.logResponse(call, response);
                // Three cases fail: a non-2xx status, a null body, or any body other than "1"; for
                // example HTTP 200 with body "0" calls onRatingFailed.
                if (response.isSuccessful()) {
                    // the server answers "1" when the rating was stored
                    if (response.body() != null && ((String)response.body()).equals("1")) {
                        ((StrategyInteractorOutput)StrategyRatingPresenter.this.getOutput()).onRatingSaved(rate);
                    } else {
                        ((StrategyInteractorOutput)StrategyRatingPresenter.this.getOutput()).onRatingFailed();
                    }
                } else {
                    ((StrategyInteractorOutput)StrategyRatingPresenter.this.getOutput()).onRatingFailed();
                }

            }
        });
    }

    @Override
    public void loadInfo() {
        // The "1" and "json" arguments are the same for every load.
        this.api.getStrategyInfo(this.strategyId, Base64Decoder.decode("M2YwMTA5Yzc4MzQ2MWU3NTE4NTQ2NTEzNDk0ZGRmNTk="), "1", AppSettings.getInstance().deviceId, "json").enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Transport failures report network_error, while the server and parse problems
                // below report request_error.
                AppUtils.logNetworkError(call, t);
                ((StrategyInteractorOutput)StrategyRatingPresenter.this.getOutput()).onError(StringIds.network_error);
            }

            @Override
            public void onResponse(Call call, Response response) {
                AppUtils.logResponse(call, response);
                if (response.isSuccessful()) {
                    // The parsed detail is checked with isValid, so a 2xx response that parses
                    // into an invalid detail still becomes request_error.
                    ArticleDetail detail = JsonParser.parseDetail((String)response.body());
                    if (detail.isValid()) {
                        ((StrategyInteractorOutput)StrategyRatingPresenter.this.getOutput()).onInfoLoaded(detail);
                    } else {
                        ((StrategyInteractorOutput)StrategyRatingPresenter.this.getOutput()).onError(StringIds.request_error);
                    }
                } else {
                    ((StrategyInteractorOutput)StrategyRatingPresenter.this.getOutput()).onError(StringIds.request_error);
                }

            }
        });
    }
}
