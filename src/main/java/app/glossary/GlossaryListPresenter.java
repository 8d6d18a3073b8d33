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

import V9.K_2;
import V9.L_2;
import V9.d_2;
import V9.f_2;

import X9.k_2;

public class GlossaryListPresenter extends BasePresenter implements GlossaryListPresenterContract {
	private int page = 1;
	private String query = "";
	private final GlossaryService glossaryService = (GlossaryService) new L_2.b_2()
			.b("https://api.provider.example")
			.a(k_2.f())
			.f(AppUtils.newNamedExecutor("Requester:GlossaryList"))
			.g(TlsClientFactory.createClientBuilder().b())
			.d()
			.b(GlossaryService.class);

	/**
	 * page advances only after an HTTP success, so a failure or error status repeats the same page
	 * on the next call.
	 */
	private void loadPage(final boolean append) {
		glossaryService.getGlossaryPage(Base64Decoder.decode("M2YwMTA5Yzc4MzQ2MWU3NTE4NTQ2NTEzNDk0ZGRmNTk="), AppSettings.getInstance().languageCode, AppSettings.getInstance().appId, String.valueOf(page), "json", query).n0(new f_2() {
			@Override
			public void a(d_2 call, Throwable throwable) {
				AppUtils.logNetworkError(call, throwable);
				((GlossaryListPresenterView) getView()).showErrorMessage(StringIds.networkErrorMessage);
			}
			@Override
			public void b(d_2 call, K_2 httpResponse) {
				AppUtils.logResponse(call, httpResponse);
				if (httpResponse.e()) {
					ShortNewsPage parseItems = JsonParser.parseItems((String) httpResponse.a());
					// Example: with getPageCount() 3, pages 1 and 2 leave more to load and page 3
					// marks the end.
					if (parseItems.isValid()) {
						// The end is reached once the current page is the last one
						((GlossaryListPresenterView) getView()).onGlossaryLoaded(parseItems, append, parseItems.getPageCount() <= page);
					} else {
						((GlossaryListPresenterView) getView()).showErrorMessage(StringIds.dataErrorMessage);
					}
					// Advances even when parseItems is invalid, so that page is not requested
					// again.
					page++;
					return;
				}
				((GlossaryListPresenterView) getView()).showErrorMessage(StringIds.dataErrorMessage);
			}
		});
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Restarts at page 1; the response replaces the list instead of appending to it.
	 */
	public void loadFirstPage() {
		page = 1;
		loadPage(false);
	}

	public void loadNextPage() {
		loadPage(true);
	}
}
