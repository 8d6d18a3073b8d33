/*
 * Holds one page of results together with its paging numbers; NewsPage and ShortNewsPage fix the
 * item type. Getters expose the page count, the total and the items.
 */
package app.model;

import java.util.ArrayList;

/**
 * One page of a list with the server's paging numbers.
 */
public class ListPage<T> {
    private final boolean valid;
    private int currentPage;
    private int maxPage;
    private int itemCount;
    private int itemsPerPage;
    private int offset;
    /**
     * Starts as an empty list, so a page built with only the valid flag still returns a non-null
     * list; the full constructor replaces it, null included.
     */
    private ArrayList<T> items = new ArrayList<>();

    public ListPage(boolean valid, int currentPage, int maxPage, int itemCount, int itemsPerPage, int offset,
            ArrayList<T> items) {
        this.valid = valid;
        this.currentPage = currentPage;
        this.maxPage = maxPage;
        this.itemCount = itemCount;
        this.itemsPerPage = itemsPerPage;
        this.offset = offset;
        this.items = items;
    }

    public ListPage(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    public int getPageCount() {
        return maxPage;
    }

    public int getTotal() {
        return itemCount;
    }

    public ArrayList<T> getItems() {
        return items;
    }
}
