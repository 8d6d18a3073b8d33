/*
 * adjustPosition adds the owner's headerOffset, read on every call; with the count header present
 * index 0 becomes 1, and without it positions pass unchanged.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.news.AdapterUpdateForwarder;

// Shifts dispatched update positions past the owner's header rows
class PositionOffset extends AdapterUpdateForwarder {

    final ReviewAdapter owner;

    PositionOffset(ReviewAdapter owner, RecyclerView.Adapter adapter) {
        super(adapter);

        this.owner = owner;
    }

    @Override
    public int adjustPosition(int position) {
        return position + ReviewAdapter.getHeaderOffset(owner);
    }
}
