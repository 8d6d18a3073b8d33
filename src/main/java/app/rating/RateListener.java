/*
 * Two per-row callbacks, each given the adapter position, the tapped view and its holder.
 */
package app.rating;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public interface RateListener {
    void onPrimary(int position, View view, RecyclerView.ViewHolder holder);

    void onSecondary(int position, View view, RecyclerView.ViewHolder holder);
}
