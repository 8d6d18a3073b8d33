/*
 * Shows a fixed array of section items, where each item's type picks its row: 1 detail, 2 empty, 3
 * placeholder, and any other value a header. Only header and detail rows receive data. Detail rows
 * get a click listener while attached to the window and lose it on detach. A click looks up the
 * item at the holder's current position and runs its action, if it has one, with the row's title
 * and subtitle views.
 */
package app.ui.adapters;

import app.component.LayoutIds;
import app.component.ViewIds;
import app.model.SectionItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SectionAdapter extends RecyclerView.Adapter{

    private final SectionItem[] items;
    private LayoutInflater inflater;

    public SectionAdapter(SectionItem[] items) {
        this.items = items;
    }


    private SectionItem getItem(int position) {
        return items[position];
    }

    /**
     * The position is read at click time, so a row that has moved since binding still resolves to
     * its current item; an item without an action ignores the click.
     */
    private void onActionClick(DetailHolder holder, View view){
        if (getItem(holder.getAdapterPosition()).getAction() != null)
            getItem(holder.getAdapterPosition()).getAction().onAction(holder.titleView, holder.subtitleView);
    }


    @Override
    public int getItemCount() {
        if (items == null)
            return 0;

        return items.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1 to 3 pass through; anything else, such as 0 or 7, falls back to header type 0.
        switch (getItem(position).getType()){
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            default: return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        // Empty and placeholder rows have static layouts and are not bound.
        if (vh instanceof HeaderHolder && getItemViewType(pos) == 0){
            HeaderHolder headerHolder = (HeaderHolder) vh;

            headerHolder.headerView.setText(getItem(pos).getTitle());
        }

        if (vh instanceof DetailHolder && getItemViewType(pos) == 1){
            DetailHolder detailHolder = (DetailHolder) vh;

            detailHolder.titleView.setText(getItem(pos).getTitle());
            detailHolder.subtitleView.setText(getItem(pos).getSubtitle());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and then reused.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());

        switch (viewType){
            case 1:
                return new DetailHolder(inflater
                        .inflate(LayoutIds.DETAIL, parent, false));

            case 2:
                return new EmptyHolder(inflater
                        .inflate(LayoutIds.EMPTY, parent, false));

            case 3:
                return new PlaceholderHolder(inflater
                        .inflate(LayoutIds.PLACEHOLDER, parent, false));

            // The default branch shares the header layout with case 0.
            default:
            case 0:
                return new HeaderHolder(inflater
                        .inflate(LayoutIds.HEADER, parent, false));
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The listener is set on attach rather than on bind, pairing with its removal on detach,
        // so only attached detail rows respond.
        if (holder instanceof DetailHolder) {
            DetailHolder detailHolder = (DetailHolder) holder;
            detailHolder.root.setOnClickListener(view ->
                    onActionClick(detailHolder, view));
        }

        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof DetailHolder) {
            DetailHolder detailHolder = (DetailHolder) holder;

            if (detailHolder.root != null && detailHolder.root.hasOnClickListeners())
                detailHolder.root.setOnClickListener(null);
        }

        super.onViewDetachedFromWindow(holder);
    }


    static class HeaderHolder extends RecyclerView.ViewHolder{

        TextView headerView;

        HeaderHolder(View root){
            super(root);

            // Header rows look up the same TITLE view id that detail rows use.
            headerView = root.findViewById(ViewIds.TITLE);
        }
    }

    static class DetailHolder extends RecyclerView.ViewHolder {

        View root;
        TextView titleView;
        TextView subtitleView;

        DetailHolder(View root){
            super(root);

            this.root = root;
            titleView = root.findViewById(ViewIds.TITLE);
            subtitleView = root.findViewById(ViewIds.SUBTITLE);
        }
    }

    static class EmptyHolder extends RecyclerView.ViewHolder{

        EmptyHolder(View root){
            super(root);
        }
    }

    static class PlaceholderHolder extends RecyclerView.ViewHolder{

        PlaceholderHolder(View root){
            super(root);
        }
    }
}
