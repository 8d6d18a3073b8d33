package app.news;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    private int previousTotalItemCount = 0;
    /**
     * Starts true so that nothing is requested until the first batch of items raises the count
     * above previousTotalItemCount.
     */
    private boolean loading = true;
    /**
     * The first onLoadMore call receives page 2, since page 1 is taken as already loaded.
     */
    private int currentPage = 1;

    /**
     * Creates an endless scrolling helper bound to the provided layout manager.
     *
     * <p>The listener tracks item counts, determines when the user reaches the
     * end of the list, and notifies subclasses via
     * {@link #onLoadMore(int)}.</p>
     *
     * @param layoutManager Manager providing visible item statistics.
     */
    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Requests the next page when the end of the list comes within the threshold.
     *
     * @param rv view
     * @param dx X
     * @param dy Y
     */
    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);

        visibleItemCount = rv.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Loading clears only when the item count grows. A load that adds no items leaves loading
        // true, and no further pages are requested.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        if (!loading) {
            int visibleThreshold = 5;
            // Example: total 40, visible 10 and first 26 give 30 <= 31, so the next page is
            // requested.
            if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                currentPage++;
                onLoadMore(currentPage);
                // Set after the call, so later scroll events are ignored until the count grows
                // again.
                loading = true;
            }
        }
    }

    public abstract void onLoadMore(int page);
}
