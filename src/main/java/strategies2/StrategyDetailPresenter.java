/*
 * Sits between StrategyView and StrategyInteractor: view requests such as loadData, onRetry and
 * rate pass straight to the interactor, and results come back through the StrategyInteractorOutput
 * methods. Each result is wrapped in runOnMainThread before a private helper forwards it to the
 * view.
 */
package strategies2;

import base.BasePresenter;

import contract.StrategyInteractor;
import contract.StrategyInteractorOutput;
import contract.StrategyPresenter;
import contract.StrategyRouter;
import contract.StrategyView;

import app.model.ArticleDetail;

public class StrategyDetailPresenter extends BasePresenter implements StrategyPresenter, StrategyInteractorOutput {
    @Override
    public void loadData() {
        ((StrategyInteractor)this.getInteractor()).loadInfo();
    }

    @Override
    public void openLink(String url) {
        // Without a router the link request is dropped with no feedback to the view.
        if (this.hasRouter()) {
            ((StrategyRouter)this.getRouter()).openImage(url);
        }
    }

    @Override
    public void rate(float rate) {
        ((StrategyInteractor)this.getInteractor()).rate(rate);
    }

    @Override
    public void onRatingSaved(float rate) {
        // Interactor results arrive on the Retrofit callback executor, so every view call is
        // handed to runOnMainThread.
        this.runOnMainThread(() -> {
            showRatingSaved(rate);
        });
    }

    /**
     * Retry issues the same loadInfo request as loadData.
     */
    @Override
    public void onRetry() {
        ((StrategyInteractor)this.getInteractor()).loadInfo();
    }

    @Override
    public void onInfoLoaded(ArticleDetail detail) {
        this.runOnMainThread(() -> {
            showInfo(detail);
        });
    }

    @Override
    public void onRatingFailed() {
        this.runOnMainThread(() -> {
            showRatingFailed();
        });
    }

    @Override
    public void onError(int errorRes) {
        this.runOnMainThread(() -> {
            showError(errorRes);
        });
    }

    private void showInfo(ArticleDetail detail) {
        ((StrategyView)this.getView()).showInfo(detail);
    }

    private void showError(int errorRes) {
        ((StrategyView)this.getView()).showError(errorRes);
    }

    private void showRatingSaved(float rate) {
        ((StrategyView)this.getView()).showRatingSaved(rate);
    }

    private void showRatingFailed() {
        ((StrategyView)this.getView()).showRatingFailed();
    }
}
