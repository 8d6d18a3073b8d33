/*
 * Presenter results: error message ids or loaded pages, with append flags.
 */
package app.contract;

import app.model.ShortNewsPage;

public interface GlossaryListPresenterView {
    void showErrorMessage(int messageId, boolean append);

    void onGlossaryLoaded(ShortNewsPage shortNewsPage, boolean append, boolean endReached);
}
