package app.contract;

import app.model.ShortNewsPage;

public interface GlossaryListView {
    void displayMessage(int messageId);

    void setEndReached(boolean endReached);

    void appendItems(ShortNewsPage shortNewsPage);

    void updateItems(ShortNewsPage shortNewsPage);
}
