/*
 * Requests strategy pages through a Retrofit API whose scalar converter returns raw String bodies,
 * parses them with JsonParser and reports each result to the StrategiesPresenterBridge. page holds
 * the number of the next page to ask for: loadFirstPage resets it to 1, and each successful answer
 * moves it past the page it answered. Callbacks run on a dedicated named executor, not on the main
 * thread.
 */
package strategies;

import api.StrategiesApi;

import app.base.BasePresenter;
import app.model.NewsPage;
import app.news.Base64Decoder;
import app.news.JsonParser;
import app.news.TlsClientFactory;
import app.utils.AppSettings;
import app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Loads the strategy list page by page, with the filter and language from AppSettings.
 */
public class StrategiesPresenter extends BasePresenter {
    /**
     * Written from the callback executor and read by whichever thread starts the next request.
     */
    private volatile int page = 1;
    /**
     * Callbacks run on this named executor, so every bridge call below comes from that thread.
     */
    private final StrategiesApi api = new Retrofit.Builder()
            .baseUrl("https://api.backend.example")
            .addConverterFactory(ScalarsConverterFactory.create())
            .callbackExecutor(AppUtils.newNamedExecutor("Requester:Strategies"))
            .client(TlsClientFactory.createClientBuilder().build())
            .build()
            .create(StrategiesApi.class);

    private void loadPage(final boolean append) {
        AppSettings settings = AppSettings.getInstance();
        // Captured so the end test and the advance below use the page this request asked for, even
        // if page changes while the request is in flight.
        final int requestedPage = page;
        // Filters and language are read from AppSettings when the request is made, so a reload
        // after changing them uses the new values.
        api.getStrategies(Base64Decoder.decode("M2YwMTA5Yzc4MzQ2MWU3NTE4NTQ2NTEzNDk0ZGRmNTk="), requestedPage, settings.timeframeIndex, settings.currencyPairIndex, settings.manualPairIndex, settings.strategiesLanguage, "json").enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // A failure leaves page unchanged, so the next request asks for the same page
                // again.
                AppUtils.logNetworkError(call, throwable);
                bridge().showError();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                AppUtils.logResponse(call, response);
                // A non-2xx response is not parsed, and a null or invalid page is handled like a
                // failure.
                NewsPage newsPage = response.isSuccessful() ? JsonParser.parseNewsPage(response.body()) : null;
                if (newsPage == null || !newsPage.isValid()) {
                    bridge().showError();
                    return;
                }
                // The end is reached when the page count does not exceed the requested page: with
                // pageCount 3, requested page 3 gives true and requested page 2 gives false.
                bridge().onStrategiesLoaded(newsPage, append, newsPage.getPageCount() <= requestedPage);
                // Advanced only after the bridge has the page, so the next loadNextPage asks for
                // requestedPage + 1.
                page = requestedPage + 1;
            }
        });
    }

    private StrategiesPresenterBridge bridge() {
        // The cast throws if the attached view is not a StrategiesPresenterBridge.
        return (StrategiesPresenterBridge) getView();
    }

    public void loadFirstPage() {
        page = 1;
        loadPage(false);
    }

    public void loadNextPage() {
        loadPage(true);
    }
}
