/*
 * Fetches glossary pages over HTTP through a Retrofit service that returns plain strings, parses
 * each body into a ShortNewsPage and reports to the view. Two pieces of state persist across
 * calls: the next page number and the current query. loadFirstPage resets the counter to 1 and
 * requests a replacing result; loadNextPage reuses the counter and requests an appended one.
 * Callbacks run on a dedicated named executor rather than the caller's thread, and they write page
 * from there.
 */
package app.glossary;

import app.component.StringIds;
import app.news.Base64Decoder;
import app.news.JsonParser;
import app.news.TlsClientFactory;
import app.utils.AppSettings;
import app.utils.AppUtils;

import app.contract.GlossaryListPresenterContract;
import app.contract.GlossaryListPresenterView;

import app.base.BasePresenter;

import app.model.ShortNewsPage;

import app.api.GlossaryService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public class GlossaryListPresenter extends BasePresenter implements GlossaryListPresenterContract {
	/**
	 * This is the next page to request. Callers read and reset it, and the response callback
	 * advances it.
	 */
	private volatile int page = 1;
	/**
	 * Sent unchanged with every request until setQuery replaces it.
	 */
	private String query = "";
	private final GlossaryService glossaryService = (GlossaryService) new Retrofit.Builder()
			.baseUrl("https://api.provider.example")
			.addConverterFactory(ScalarsConverterFactory.create())
			.callbackExecutor(AppUtils.newNamedExecutor("Requester:GlossaryList"))
			.client(TlsClientFactory.createClientBuilder().build())
			.build()
			.create(GlossaryService.class);

	/**
	 * page advances only after an HTTP success, so a failure or error status repeats the same page
	 * on the next call. The answer is judged by the page it asked for, not by the counter.
	 */
	private void loadPage(final boolean append) {
		final int requestedPage = page;
		// Language and app id are read from AppSettings on every request, so a changed language
		// applies from the next call onward.
		glossaryService.getGlossaryPage(Base64Decoder.decode("M2YwMTA5Yzc4MzQ2MWU3NTE4NTQ2NTEzNDk0ZGRmNTk="), AppSettings.getInstance().glossaryLanguage, AppSettings.getInstance().appId, String.valueOf(requestedPage), "json", query).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, Throwable throwable) {
				AppUtils.logNetworkError(call, throwable);
				((GlossaryListPresenterView) getView()).showErrorMessage(StringIds.networkErrorMessage, append);
			}
			@Override
			public void onResponse(Call call, Response httpResponse) {
				AppUtils.logResponse(call, httpResponse);
				if (httpResponse.isSuccessful()) {
					ShortNewsPage parseItems = JsonParser.parseItems((String) httpResponse.body());
					// For the end check: with pageCount 5, a request for page 5 gives endReached
					// true and a request for page 4 gives false. A body that parses but is not
					// valid is reported as a data error with the same append flag.
					if (parseItems.isValid()) {
						// The end is reached once the requested page is the last one
						((GlossaryListPresenterView) getView()).onGlossaryLoaded(parseItems, append, parseItems.getPageCount() <= requestedPage);
					} else {
						((GlossaryListPresenterView) getView()).showErrorMessage(StringIds.dataErrorMessage, append);
					}
					// Assigned from requestedPage rather than incremented: a page-3 answer always
					// leaves 4. An invalid body also advances the counter.
					page = requestedPage + 1;
					return;
				}
				((GlossaryListPresenterView) getView()).showErrorMessage(StringIds.dataErrorMessage, append);
			}
		});
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public void loadFirstPage() {
		page = 1;
		loadPage(false);
	}

	/**
	 * Uses the counter as the last successful response left it, for example 2 after the first
	 * page.
	 */
	public void loadNextPage() {
		loadPage(true);
	}
}
