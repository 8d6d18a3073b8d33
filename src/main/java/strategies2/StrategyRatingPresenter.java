package strategies2;

import V9.K_2;
import V9.L_2;
import V9.d_2;
import V9.f_2;

import X9.k_2;

import api.StrategiesApi;

import base.BaseInteractor;

import app.component.StringIds;

import contract.StrategyInteractor;
import contract.StrategyInteractorOutput;

import model.ArticleDetail;

import app.news.Base64Decoder;
import app.news.JsonParser;
import app.news.TlsClientFactory;

import app.utils.AppSettings;
import app.utils.AppUtils;

/**
 * Loads one strategy's info and sends the user's rating for it. Results are never returned; every
 * outcome goes to the StrategyInteractorOutput.
 */
public class StrategyRatingPresenter extends BaseInteractor implements StrategyInteractor {
    private final int strategyId;
    private final StrategiesApi api;

    public StrategyRatingPresenter(int strategyId) {
        this.strategyId = strategyId;
        // Each instance builds its own client, so one interactor serves exactly one strategyId.
        this.api = (StrategiesApi)(new L_2.b_2()
                .b("https://api.backend.example")
                .a(k_2.f())
                .f(AppUtils.createHttpClient("Requester:StrategiesInfo"))
                .g(TlsClientFactory.getInstance().build())
                .d()).b(StrategiesApi.class);
    }

    @Override
    public void rate(float rate) {
        // The rating is sent with the device id. A transport failure and a non-success response
        // both end in onRatingFailed, which lets the view accept a new rating.
        this.api.sendRating(Base64Decoder.decode("M2YwMTA5Yzc4MzQ2MWU3NTE4NTQ2NTEzNDk0ZGRmNTk="), this.strategyId, rate, AppSettings.getInstance().deviceId).n0(new f_2() {
            @Override
            public void a(d_2 call, Throwable t) {
                AppUtils.logFailure(call, t);
                ((StrategyInteractorOutput)StrategyRatingPresenter.this.getOutput()).onRatingFailed();
            }

            @Override
            public void b(d_2 call, K_2 response) {
                AppUtils.logResponse(call, response);
                if (response.e()) {
                    // the server answers "1" when the rating was stored
                    if (response.a() != null && ((String)response.a()).equals("1")) {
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
        // The info is requested as json. A transport failure reports network_error. A non-success
        // response or an invalid parsed detail reports request_error.
        this.api.getStrategyInfo(this.strategyId, Base64Decoder.decode("M2YwMTA5Yzc4MzQ2MWU3NTE4NTQ2NTEzNDk0ZGRmNTk="), "1", AppSettings.getInstance().deviceId, "json").n0(new f_2() {
            @Override
            public void a(d_2 call, Throwable t) {
                AppUtils.logFailure(call, t);
                ((StrategyInteractorOutput)StrategyRatingPresenter.this.getOutput()).onError(StringIds.network_error);
            }

            @Override
            public void b(d_2 call, K_2 response) {
                AppUtils.logResponse(call, response);
                if (response.e()) {
                    // Validity is judged on the parsed detail, not on the raw body.
                    ArticleDetail detail = JsonParser.parseStrategyInfo((String)response.a());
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
