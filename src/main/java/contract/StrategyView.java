/*
 * Display calls for loaded detail, an int error id and the rating outcome.
 */
package contract;

import app.model.ArticleDetail;

public interface StrategyView {
    void showInfo(ArticleDetail detail);

    void showError(int errorRes);

    void showRatingSaved(float rating);

    void showRatingFailed();
}
