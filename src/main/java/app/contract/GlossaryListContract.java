/*
 * Glossary list operations: load, refresh, next page and query setting.
 */
package app.contract;

public interface GlossaryListContract {
    void load();

    void refresh();

    void loadNextPage();

    void setQuery(String query);
}
