/*
 * Callbacks for a list of NewsEntry items: loaded, dismissed and tapped.
 */
package app.review;

import app.model.NewsEntry;

public interface ReviewClickListener {
    void onItemsLoaded();

    void onDismissClick();

    void onItemClick(NewsEntry entry);
}
