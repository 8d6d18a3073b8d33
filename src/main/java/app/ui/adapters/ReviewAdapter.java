/*
 * Lists news entries with an optional leading count header, plus a trailing spacer row while more
 * pages may come. The constructor used decides the layout: the click-listener form keeps
 * headerOffset at 1, so row 0 is the count header, and the action-listener form sets it to 0.
 * appendItems merges a page onto the current list off the main thread, and updateItems diffs it
 * against the held list. applyItems then swaps the list in on the main thread, shifting each
 * dispatched position by headerOffset through PositionOffset. Every row lookup subtracts that same
 * offset to reach the list.
 */
package app.ui.adapters;

import app.component.DrawableIds;
import app.component.LayoutIds;
import app.component.StringIds;
import app.component.ViewIds;

import app.news.ImageViewTarget;
import app.model.NewsEntry;
import app.rating.RateListener;
import app.review.ReviewClickListener;
import app.selection.ReviewActionListener;

import app.utils.AppSettings;
import app.utils.AppUtils;
import app.utils.PrefStore;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import com.jaldalia.forexstrategies.code.views.StrongRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter implements RateListener{

    private LayoutInflater inflater;
    private ReviewClickListener clickListener;
    private ReviewActionListener actionListener;
    private ArrayList items;
    /**
     * Shown as text in the count header; changed through setTotalCount.
     */
    private int totalCount = 0;
    /**
     * Rating prompt step: 1 is the first question, 2 follows a secondary press and 3 a primary
     * press. A second press in step 2 or 3 acts and removes the prompt.
     */
    private int ratingState = 1;
    // When true the list starts directly with entries, without the count header
    private boolean hasHeader = false;
    /**
     * Rows before the first entry; every mapping between adapter positions and list indices adds
     * or subtracts it.
     */
    private int headerOffset = 1;
    private boolean endReached = false;
    private final StrongRecyclerView recyclerView;
    private final CompositeDisposable disposables;


    /**
     * Count-header form: hasHeader and headerOffset keep their defaults, so row 0 is the header
     * and entries start at row 1.
     */
    public ReviewAdapter(
            LayoutInflater inflater,
            ReviewClickListener clickListener,
            StrongRecyclerView recyclerView,
            CompositeDisposable disposables) {
        this.inflater = inflater;
        this.clickListener = clickListener;

        this.recyclerView = recyclerView;
        this.disposables = disposables;
    }

    /**
     * Selection form: hasHeader is set so no header row is produced, and headerOffset becomes 0,
     * so row n shows items[n]. No click listener is stored, so applyItems calls no loaded
     * callback.
     */
    public ReviewAdapter(
            LayoutInflater inflater,
            ReviewActionListener actionListener,
            StrongRecyclerView recyclerView,
            CompositeDisposable disposables){
        this.inflater = inflater;
        this.actionListener = actionListener;

        this.recyclerView = recyclerView;
        this.disposables = disposables;

        hasHeader = true;
        headerOffset = 0;
    }


    /**
     * Static accessor that PositionOffset reads on each adjustment.
     */
    static int getHeaderOffset(ReviewAdapter adapter){
        return adapter.headerOffset;
    }

    /**
     * Maps an adapter position to a list index; with the header present, row 3 shows items[2].
     */
    private NewsEntry getItem(int position) {
        return (NewsEntry) items.get(position - headerOffset);
    }

    private Single<ArrayList> computeDiff(ArrayList newItems) {
        return Single
                .create(emitter -> mergeItems(newItems, emitter));
    }

    /**
     * Drops the entry at list index position - 1 and notifies that same index and the range after
     * it. It then turns off the prompt flag on the shared settings and saves action through
     * PrefStore.
     */
    private void removeItem(View view, int position, int action) {
        PrefStore pref;

        AppSettings.getInstance().promptEnabled = false;

        items.remove(position - 1);

        notifyItemRemoved(position - 1);
        notifyItemRangeChanged(position - 1, items.size());

        pref = new PrefStore(view.getContext());

        pref.saveRating(action);
    }

    private void applyItems(ArrayList newItems, DiffUtil.DiffResult diffOutput) {
        items = newItems;

        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            Parcelable layoutState = recyclerView.getLayoutManager().onSaveInstanceState();
            // PositionOffset adds headerOffset to each position DiffUtil reports, since the diff
            // is built on list indices while the header can occupy row 0.
            diffOutput.dispatchUpdatesTo(new PositionOffset(this, this));

            recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);
        }

        // Only the click-listener constructor sets this, so the loaded callback fires for that
        // form alone.
        if (clickListener != null)
            clickListener.onItemsLoaded();
    }

    private void mergeItems(ArrayList newItems, SingleEmitter<ArrayList> emitter) {
        // The held list is copied so the merge never changes it; the combined list becomes current
        // only when applyItems runs.
        ArrayList merged = new ArrayList<NewsEntry>(items);

        merged.addAll(newItems);

        emitter.onSuccess(merged);
    }


    public void updateItems(ArrayList newItems) {

        // The diff between the held list and newItems runs on a computation thread; the result is
        // observed on the main thread, where the adapter is notified.
        Observable<DiffUtil.DiffResult> diffFlow = Observable
                .just(new ReviewDiffCallback(items, newItems))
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
        // A null or empty page marks the end, removing the footer; nothing is merged here.
        if (items == null || items.size() == 0) {
            setEndReached(true);
        } else {
            // Subscribes the merge on a computation thread; its result feeds updateItems, which
            // runs its own diff pipeline.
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

    public void markEndReached(){
        setEndReached(true);
    }

    public void setEndReached(boolean endReached) {
        // Only the first false-to-true change notifies, removing the spacer at items.size() +
        // headerOffset; with a header and 4 entries that is row 5.
        if (!this.endReached && endReached == true) {
            if (items != null && items.size() > 0)
                notifyItemRemoved(items.size() + headerOffset);
        }

        this.endReached = endReached;
    }

    public void setTotalCount(int count) {
        totalCount = count;

        // Row 0 is rebound so the header text picks up the new count.
        notifyItemChanged(0);
    }


    @Override
    public void onSecondary(int position, View view, RecyclerView.ViewHolder holder) {
        RateHolder rateHolder = (RateHolder) holder;

        // From step 1 the secondary press moves to step 2 and rewrites the prompt and both labels
        // in place. From step 2 or 3 it shows the already-rated toast, then removes the prompt;
        // any other step removes it at once.
        switch (ratingState) {
            case 1:
                ratingState = 2;

                rateHolder.promptView
                        .setText(view.getResources().getString(StringIds.PROMPT_RATE));
                rateHolder.primaryButton
                        .setText(view.getResources().getString(StringIds.PRIMARY_LABEL));
                rateHolder.secondaryButton
                        .setText(view.getResources().getString(StringIds.SECONDARY_LABEL));

                break;

            case 2:
            case 3:
                Toast.makeText(view.getContext(), view.getContext()
                                .getResources()
                                .getString(StringIds.TOAST_ALREADY_RATED),
                        Toast.LENGTH_SHORT)
                        .show();

                // falls through: the prompt is removed after the toast
            default:
                // The holder's current adapter position is used rather than the position captured
                // at bind time, and 1 is the action saved for both buttons.
                removeItem(view, rateHolder.getAdapterPosition(), 1);
        }
    }

    @Override
    public void onPrimary(int position, View view, RecyclerView.ViewHolder holder) {
        RateHolder rateHolder = (RateHolder) holder;

        // From step 1 the primary press moves to step 3 with the thanks text. From step 2 or 3 it
        // opens this app's store listing, then toasts and removes the prompt.
        switch (ratingState) {
            case 1:
                ratingState = 3;

                rateHolder.promptView
                        .setText(view.getResources().getString(StringIds.PROMPT_THANKS));
                rateHolder.primaryButton
                        .setText(view.getResources().getString(StringIds.PRIMARY_LABEL));
                rateHolder.secondaryButton
                        .setText(view.getResources().getString(StringIds.SECONDARY_LABEL));

                break;

            case 2:
            case 3:
                // The package name identifies the listing; the store-app link is tried first, and
                // the web store page is the fallback when no activity handles it.
                String appLink = view.getContext().getPackageName();

                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appLink)));
                } catch (ActivityNotFoundException ex) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appLink)));
                }

                Toast.makeText(view.getContext(), view.getContext()
                                .getResources()
                                .getString(StringIds.TOAST_THANKS),
                        Toast.LENGTH_SHORT)
                        .show();

                // falls through: the prompt is removed after the toast
            default:
                removeItem(view, rateHolder.getAdapterPosition(), 1);
        }
    }


    @Override
    public int getItemCount() {
        if (items == null)
            return 0;

        // Example: header, 4 entries and paging still open give 1 + 4 + 1 = 6 rows.
        int count = items.size() + headerOffset;

        if (!endReached) {
            count++;
        }

        return count;
    }

    @Override
    public long getItemId(int position) {
        // The ID comes from the entry's hashCode via getItem, so it maps through headerOffset like
        // every other lookup.
        return getItem(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the count header only when hasHeader is false, which is the click-listener
        // form.
        if (position == 0 && !hasHeader)
            return 0;

        // Rows past the last entry are the spacer, type 2, and the rows between are entries, type
        // 1; with 4 entries and the header, row 5 is the spacer.
        if (position >= items.size() + headerOffset)
            return 2;

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        if (vh instanceof ActionHolder && getItemViewType(pos) == 0) {
            ActionHolder holder = (ActionHolder) vh;

            // The header shows the total count and routes its dismiss button to the click
            // listener.
            holder.labelView.setText(String.valueOf(totalCount));
            holder.bindListener(clickListener);
        }

        if (vh instanceof ReviewHolder && getItemViewType(pos) == 1) {
            ReviewHolder holder = (ReviewHolder) vh;

            // The old image is cleared first, so a recycled holder does not show the previous
            // entry's photo while the new one loads.
            holder.photoView.setImageDrawable(null);

            // Picasso resizes the image to 100 by 79 dp converted to pixels, and uses the same
            // placeholder drawable while loading and on error.
            Picasso
                    .get()
                    .load(Uri.parse(getItem(pos).getImageUrl()))
                    .resize(AppUtils.dpToPx(100), AppUtils.dpToPx(79))
                    .into(new ImageViewTarget()
                            .bindTo(holder.photoView)
                            .setPlaceholderResId(DrawableIds.PLACEHOLDER)
                            .setErrorResId(DrawableIds.PLACEHOLDER));

            holder.titleView.setText(getItem(pos).getTitle());
            holder.bodyView.setText(getItem(pos).getBody());

            // The click handler captures the entry bound here, so a press reports that entry.
            holder.bindClick(getItem(pos), clickListener, actionListener);
        }

        if (vh instanceof RateHolder && getItemViewType(pos) == 3) {
            RateHolder holder = (RateHolder) vh;

            holder.bindActions(pos, this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Constructors may receive a null inflater; one is then created from the parent's context
        // on first use.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                return new ActionHolder(inflater
                        .inflate(LayoutIds.ACTION, parent, false));

            case 1:
                return new ReviewHolder(inflater
                        .inflate(LayoutIds.REVIEW, parent, false));

            case 3:
                return new RateHolder(inflater
                        .inflate(LayoutIds.RATE, parent, false));

            // Type 2 and any unlisted type get the spacer layout.
            default:
                return new SpacerHolder(inflater
                        .inflate(LayoutIds.SPACER, parent, false));
        }
    }


    static class ActionHolder extends RecyclerView.ViewHolder {

        View root;
        ImageButton actionButton;
        TextView labelView;

        ActionHolder(View root) {
            super(root);

            this.root = root;
            actionButton = root.findViewById(ViewIds.DISMISS_BUTTON);
            labelView = root.findViewById(ViewIds.ACTION_LABEL);
        }

        /**
         * A null listener makes the dismiss press do nothing.
         */
        private static void onDismiss(ReviewClickListener listener, View view) {
            if (listener != null)
                listener.onDismissClick();
        }

        void bindListener(ReviewClickListener listener) {
            actionButton.setOnClickListener(view -> onDismiss(listener, view));
        }
    }

    static class ReviewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView titleView;
        ImageView photoView;
        TextView bodyView;

        ReviewHolder(View root) {
            super(root);

            this.root = root;
            titleView = root.findViewById(ViewIds.REVIEW_TITLE);
            photoView = root.findViewById(ViewIds.PHOTO);
            bodyView = root.findViewById(ViewIds.BODY);
        }

        /**
         * Notifies whichever listeners are non-null; when both are set, the click listener runs
         * first.
         */
        private static void onReviewClick(
                ReviewClickListener clickListener,
                NewsEntry entry,
                ReviewActionListener actionListener,
                View view) {
            if (clickListener != null)
                clickListener.onItemClick(entry);

            if (actionListener != null)
                actionListener.onEntrySelected(entry);
        }

        void bindClick(
                NewsEntry entry,
                ReviewClickListener clickListener,
                ReviewActionListener actionListener) {
            root.setOnClickListener(
                    view -> onReviewClick(clickListener, entry, actionListener, view));
        }
    }

    static class RateHolder extends RecyclerView.ViewHolder {

        TextView promptView;
        Button primaryButton;
        Button secondaryButton;

        RateHolder(View root) {
            super(root);

            promptView = root.findViewById(ViewIds.PROMPT);
            primaryButton = root.findViewById(ViewIds.PRIMARY_BUTTON);
            secondaryButton = root.findViewById(ViewIds.SECONDARY_BUTTON);
        }

        private void dispatchPrimary(RateListener listener, int position, View view) {
            listener.onPrimary(position, view, this);
        }

        private void dispatchSecondary(RateListener listener, int position, View view) {
            listener.onSecondary(position, view, this);
        }

        /**
         * The listener receives the position from bind time together with this holder.
         */
        void bindActions(int position, RateListener listener) {
            primaryButton.setOnClickListener(view -> dispatchPrimary(listener, position, view));

            secondaryButton.setOnClickListener(view -> dispatchSecondary(listener, position, view));
        }
    }

    static class SpacerHolder extends RecyclerView.ViewHolder {

        SpacerHolder(View root) {
            super(root);
        }
    }

    /**
     * DiffUtil callback: entries with equal ids are the same item, and their content is unchanged
     * when title, body and image URL all match.
     */
    private static class ReviewDiffCallback extends DiffUtil.Callback {

        private final ArrayList oldItems;
        private final ArrayList newItems;

        ReviewDiffCallback(ArrayList oldItems, ArrayList newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getNewListSize() {
            return newItems != null ? newItems.size() : 0;
        }

        @Override
        public int getOldListSize() {
            return oldItems != null ? oldItems.size() : 0;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return ((NewsEntry) oldItems.get(oldItemPosition)).getTitle().equals(
                        ((NewsEntry) newItems
                                .get(newItemPosition)).getTitle())
                    && ((NewsEntry) oldItems.get(oldItemPosition)).getBody().equals(
                            ((NewsEntry) newItems
                                    .get(newItemPosition)).getBody())
                    && ((NewsEntry) oldItems.get(oldItemPosition)).getImageUrl().equals(
                            ((NewsEntry) newItems
                                    .get(newItemPosition)).getImageUrl());
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return ((NewsEntry) oldItems.get(oldItemPosition)).getId().equals(
                        ((NewsEntry) newItems
                                .get(newItemPosition)).getId());
        }
    }
}
