/*
 * List view operations: show a message, mark the end, and append or update items from a
 * ShortNewsPage.
 */
package app.contract;

import app.model.ShortNewsPage;

public interface GlossaryListView {
    void displayMessage(int messageId, boolean append);

    void setEndReached(boolean endReached);

    void appendItems(ShortNewsPage shortNewsPage);

    void updateItems(ShortNewsPage shortNewsPage);
}
