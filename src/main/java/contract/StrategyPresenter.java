/*
 * Screen actions: load data, retry, rate, and open a link by URL.
 */
package contract;

public interface StrategyPresenter {
    void loadData();

    void openLink(String url);

    void rate(float rate);

    void onRetry();
}
