/*
 * A single callback that hands over the NewsEntry the user chose.
 */
package app.selection;

import app.model.NewsEntry;

public interface ReviewActionListener {
    void onEntrySelected(NewsEntry entry);
}
