/*
 * Fixes ListPage's item type to NewsEntry; both constructors pass straight through, so the paging
 * rules are those of ListPage.
 */
package app.model;

import java.util.ArrayList;

/**
 * One page of the strategies list.
 */
public class NewsPage extends ListPage<NewsEntry> {
    public NewsPage(boolean valid, int currentPage, int maxPage, int itemCount, int itemsPerPage, int offset,
            ArrayList<NewsEntry> items) {
        super(valid, currentPage, maxPage, itemCount, itemsPerPage, offset, items);
    }

    public NewsPage(boolean valid) {
        super(valid);
    }
}
