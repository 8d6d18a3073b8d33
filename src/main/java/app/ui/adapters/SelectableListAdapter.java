/*
 * Single-choice list of options, each shown with a label and a checked or unchecked icon. The
 * selection lives in each option's own flag, and selected caches the chosen option. The
 * constructor takes the last flagged option. A click clears every other flagged option, flags the
 * clicked one and notifies each changed row. Click listeners exist only while a row is attached to
 * the window.
 */
package app.ui.adapters;

import app.component.DrawableIds;
import app.component.LayoutIds;
import app.component.ViewIds;
import app.model.ListItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SelectableListAdapter extends RecyclerView.Adapter<SelectableListAdapter.OptionHolder> {

    private final ListItem[] options;
    private LayoutInflater inflater;
    private ListItem selected;

    public SelectableListAdapter(ListItem[] options){
        this.options = options;

        // If several options are flagged the later one wins; with none, getSelected returns null
        // until a click.
        if (options != null && options.length > 0){
            for (int i = 0; i < options.length; i++){
                if (getOption(i).isSelected())
                    selected = getOption(i);
            }
        }
    }

    private ListItem getOption(int position){
        return options[position];
    }

    private void onOptionClick(OptionHolder option, View view){
        for (int i = 0; i < options.length; i++){
            // Every other flagged option is cleared and rebound, so at most one stays checked
            // after the click, even if several started flagged.
            if (getOption(i).isSelected() && i != option.getAdapterPosition()){
                getOption(i).setSelected(false);

                notifyItemChanged(i);
            }
        }

        getOption(option.getAdapterPosition()).setSelected(true);

        // The clicked row is rebound so its icon switches to checked.
        notifyItemChanged(option.getAdapterPosition());

        selected = getOption(option.getAdapterPosition());
    }

    public ListItem getSelected(){
        return selected;
    }


    @Override
    public int getItemCount() {
        if (options == null)
            return 0;

        return options.length;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, and its value is a layout resource that onCreateViewHolder
        // inflates directly.
        return LayoutIds.OPTION;
    }

    @Override
    public void onViewAttachedToWindow(OptionHolder holder) {
        attachHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(OptionHolder holder) {
        detachHolder(holder);
    }

    @Override
    public void onBindViewHolder(OptionHolder option, int position) {
        bindOption(option, position);
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());

        // The view type is the layout resource to inflate
        return new OptionHolder(inflater
                .inflate(viewType, parent, false));
    }


    public void bindOption(OptionHolder option, int position){
        option.label.setText(getOption(position).getLabel());

        if (getOption(position).isSelected()){
            option.icon.setImageResource(DrawableIds.CHECKED);
        } else {
            option.icon.setImageResource(DrawableIds.UNCHECKED);
        }
    }

    /**
     * Called from onViewAttachedToWindow; the listener reads the holder's position at click time.
     */
    public void attachHolder(OptionHolder option){
        super.onViewAttachedToWindow(option);

        option.root.setOnClickListener(selected ->
                onOptionClick(option, selected));
    }

    /**
     * The listener is cleared on detach, so rows recycled off screen carry none.
     */
    public void detachHolder(OptionHolder option){
        super.onViewDetachedFromWindow(option);

        if (option.root != null && option.root.hasOnClickListeners())
            option.root.setOnClickListener(null);
    }


    static class OptionHolder extends RecyclerView.ViewHolder {

        View root;
        TextView label;
        ImageView icon;

        OptionHolder(View root){
            super(root);
            this.root = root;

            label = root.findViewById(ViewIds.LABEL);
            icon = root.findViewById(ViewIds.ICON);
        }
    }
}
