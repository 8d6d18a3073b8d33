/*
 * Shows a paged list of article summaries, with a footer row at the end while more pages may still
 * arrive. appendItems merges a page onto the current list on a computation thread. updateItems
 * then computes a DiffUtil diff against the held list, also on a computation thread. applyItems,
 * on the main thread, swaps in the new list and dispatches the changes while keeping the scroll
 * state. The items list is read by every binding method and stays null, so no rows show, until the
 * first updateItems completes.
 */
package app.ui.adapters;

import app.component.LayoutIds;
import app.component.ViewIds;
import app.news.AdapterUpdateForwarder;
import app.loading.LoadCallback;
import app.model.ArticleSummary;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import com.jaldalia.forexstrategies.code.views.StrongRecyclerView;

import java.util.ArrayList;

public class ItemListAdapter extends RecyclerView.Adapter {

    private final LoadCallback loadedListener;
    private ArrayList items;
    private boolean endReached = false;
    private final StrongRecyclerView recyclerView;
    /**
     * Every subscription made here is added to this composite, so disposing it cancels pending
     * merge and diff work.
     */
    private final CompositeDisposable disposables;

    public ItemListAdapter(
            StrongRecyclerView recyclerView,
            LoadCallback loadedListener,
            CompositeDisposable disposables) {
        this.recyclerView = recyclerView;
        this.loadedListener = loadedListener;

        this.disposables = disposables;
    }

    private ArticleSummary getItem(int position) {
        return (ArticleSummary) items.get(position);
    }

    /**
     * Wraps mergeItems in a Single, so the merge runs on whatever scheduler the caller subscribes
     * on and emits the combined list once.
     */
    private Single<ArrayList> computeDiff(ArrayList newItems) {
        return Single
                .create(emitter -> mergeItems(newItems, emitter));
    }

    private void applyItems(ArrayList newItems, DiffUtil.DiffResult diffOutput) {
        // The list is swapped before updates are dispatched, so any rebinding they trigger reads
        // the new rows.
        items = newItems;

        // Without a recycler view or layout manager, the new list is still stored and the listener
        // still called, but no change notifications are sent.
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // The layout manager state is saved here and restored after the diff is dispatched,
            // which puts the scroll position back where it was before the changes.
            Parcelable listState = recyclerView.getLayoutManager().onSaveInstanceState();

            diffOutput.dispatchUpdatesTo(new AdapterUpdateForwarder(this));

            recyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }

        if (loadedListener != null)
            loadedListener.onLoaded();
    }

    private void mergeItems(ArrayList items, SingleEmitter<ArrayList> emitter) {
        // Copies the current list and appends the page, leaving the adapter's own list untouched
        // until applyItems; for example, 20 held items plus a page of 10 emit a new 30-item list.
        ArrayList merged = new ArrayList<ArticleSummary>(this.items);

        merged.addAll(items);

        emitter.onSuccess(merged);
    }


    public void updateItems(ArrayList newItems) {
        // The diff runs on a computation thread, comparing the list held now with newItems; only
        // the result is applied on the main thread, where adapter notifications must happen.
        Observable<DiffUtil.DiffResult> diffFlow = Observable
                .just(new ItemDiffCallback(items, newItems))
                .map(DiffUtil::calculateDiff)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

        disposables.add(
                diffFlow
                        .subscribe(
                                diff -> applyItems(newItems, diff),
                                error -> error.printStackTrace()
                        )
        );
    }


    public void appendItems(ArrayList items) {
        // A null or empty page means no more data. It marks the end, removing the footer; nothing
        // is merged.
        if (items == null || items.size() == 0) {
            setEndReached(true);
        } else {
            // The merge subscribes on a computation thread and hands its result to updateItems,
            // which starts a second pipeline for the diff.
            Single<ArrayList> mergeFlow = computeDiff(items)
                    .subscribeOn(Schedulers.computation());

            disposables.add(
                    mergeFlow
                            .subscribe(
                                    merged -> updateItems((ArrayList) merged),
                                    error -> error.printStackTrace()
                            )
            );
        }
    }

    public boolean isEndReached() {
        return endReached;
    }

    public void setEndReached(boolean endReached) {
        // Only a false-to-true change removes the footer row, which sits at index items.size();
        // with 5 items the footer is row 5. Nothing is notified when the list is empty or null.
        if (!this.endReached && endReached == true) {
            if (items != null && items.size() > 0)
                notifyItemRemoved(items.size());
        }

        this.endReached = endReached;
    }


    @Override
    public int getItemCount() {
        if (items == null)
            return 0;

        // With 8 items and paging still open this yields 9 rows, the last being the footer.
        int count = items.size();

        // Extra footer row while more items may still arrive
        if (!endReached){
            count++;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last item is the footer, view type 1; items are type 0.
        if (position >= items.size()) {
            return 1;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Footer rows carry no data, so only item holders at item positions are bound.
        if (holder instanceof ItemHolder && getItemViewType(pos) == 0) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.titleView.setText(getItem(pos).getTitle());
            itemHolder.subtitleView.setText(getItem(pos).getSubtitle());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            return new FooterHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(LayoutIds.SPACER, parent, false));
        }

        return new ItemHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutIds.ITEM, parent, false));
    }


    static class ItemHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;

        ItemHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(ViewIds.ITEM_TITLE);
            subtitleView = itemView.findViewById(ViewIds.ITEM_SUBTITLE);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder{

        FooterHolder(View itemView){
            super(itemView);
        }
    }

    /**
     * DiffUtil callback that treats rows with equal titles as the same item, and equal title and
     * subtitle as unchanged content.
     */
    private static class ItemDiffCallback extends DiffUtil.Callback {

        private final ArrayList oldItems;
        private final ArrayList newItems;

        ItemDiffCallback(ArrayList oldItems, ArrayList newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getNewListSize() {
            // getNewListSize reports the new list's size and getOldListSize the old one's; a null list counts as 0 rows.
            return newItems != null ? newItems.size() : 0;
        }

        @Override
        public int getOldListSize() {
            return oldItems != null ? oldItems.size() : 0;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return ((ArticleSummary) oldItems.get(oldItemPosition)).getTitle().equals(
                            ((ArticleSummary) newItems
                                    .get(newItemPosition)).getTitle())
                    && ((ArticleSummary) oldItems.get(oldItemPosition)).getSubtitle().equals(
                            ((ArticleSummary) newItems
                                    .get(newItemPosition)).getSubtitle());
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // A null entry on either side never matches, so DiffUtil treats it as removed and
            // reinserted rather than moved.
            if (oldItems.get(oldItemPosition) != null && newItems.get(newItemPosition) != null) {
                return ((ArticleSummary) oldItems.get(oldItemPosition)).getTitle().equals(
                        ((ArticleSummary) newItems
                                .get(newItemPosition)).getTitle());
            } else {
                return false;
            }
        }
    }
}
