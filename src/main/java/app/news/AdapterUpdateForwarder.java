/*
 * Relays list update events to a RecyclerView adapter's matching notify calls, passing every
 * position through adjustPosition first while counts and payloads go through unchanged.
 */
package app.news;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards list update events to an adapter, passing every position through
 * {@link #adjustPosition(int)}.
 */
public class AdapterUpdateForwarder implements ListUpdateCallback {
    private final RecyclerView.Adapter adapter;

    public AdapterUpdateForwarder(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns the position as is, so by default list and adapter positions match. A subclass can
     * override this to shift them, for example returning position + 1 for an adapter with one
     * leading row, so list index 0 notifies adapter row 1.
     */
    public int adjustPosition(int position) {
        return position;
    }

    @Override
    public void onMoved(int fromPos, int toPos) {
        // Both ends of a move are adjusted, so any offset applies equally to the source and the
        // target.
        adapter.notifyItemMoved(adjustPosition(fromPos), adjustPosition(toPos));
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(adjustPosition(position), count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(adjustPosition(position), count);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(adjustPosition(position), count, payload);
    }
}
