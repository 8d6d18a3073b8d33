/*
 * Fixes ListPage's item type to ArticleSummary; both constructors only pass through, so a page
 * built with the valid flag alone holds an empty list.
 */
package app.model;

import java.util.ArrayList;

/**
 * One page of the glossary list.
 */
public class ShortNewsPage extends ListPage<ArticleSummary> {
    public ShortNewsPage(boolean valid, int currentPage, int maxPage, int itemCount, int itemsPerPage, int offset,
            ArrayList<ArticleSummary> items) {
        super(valid, currentPage, maxPage, itemCount, itemsPerPage, offset, items);
    }

    public ShortNewsPage(boolean valid) {
        super(valid);
    }
}
