package app.model;

import java.util.ArrayList;

/**
 * One page of the strategies list with the server's paging numbers.
 */
public class NewsPage {
    private final boolean valid;
    private int currentPage;
    private int maxPage;
    private int itemCount;
    private int itemsPerPage;
    private int offset;
    private ArrayList<NewsEntry> items = new ArrayList<>();

    public NewsPage(boolean valid, int currentPage, int maxPage, int itemCount, int itemsPerPage, int offset,
            ArrayList<NewsEntry> items) {
        this.valid = valid;
        this.currentPage = currentPage;
        this.maxPage = maxPage;
        this.itemCount = itemCount;
        this.itemsPerPage = itemsPerPage;
        this.offset = offset;
        this.items = items;
    }

    public NewsPage(boolean valid) {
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

    public ArrayList<NewsEntry> getItems() {
        return items;
    }
}
