/*
 * Describes one settings row as data: an int type, two texts and an optional Action.
 */
package app.model;

import android.widget.TextView;

/**
 * A settings row: its type picks the row layout, the action runs when a detail row is tapped.
 */
public class SectionItem {

    /**
     * Receives the row's own title and subtitle views, so an action can change what the row shows
     * without looking the views up.
     */
    public interface Action {
        void onAction(TextView title, TextView subtitle);
    }

    private final int type;
    private final String title;
    private final String subtitle;
    private final Action action;

    public SectionItem(int type, String title, String subtitle, Action action) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Action getAction() {
        return action;
    }
}
