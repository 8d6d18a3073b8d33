/*
 * Presenter operations: query setting, first-page loading and next-page loading.
 */
package app.contract;

public interface GlossaryListPresenterContract {
    void setQuery(String query);

    void loadFirstPage();

    void loadNextPage();
}
