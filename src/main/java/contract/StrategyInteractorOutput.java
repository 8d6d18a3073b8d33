/*
 * Callbacks for a saved or failed rating, a loaded ArticleDetail, or an int error id.
 */
package contract;

import app.model.ArticleDetail;

public interface StrategyInteractorOutput {
    void onRatingSaved(float rate);

    void onInfoLoaded(ArticleDetail detail);

    void onRatingFailed();

    void onError(int errorRes);
}
