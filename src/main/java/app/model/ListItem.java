/*
 * A choice with a fixed value and label plus a selected flag; the flag is the only mutable field,
 * so one instance can be marked and unmarked in place.
 */
package app.model;

public class ListItem {
    private final String value;
    private final String label;
    private boolean selected;

    public ListItem(String value, String label, boolean selected) {
        this.value = value;
        this.label = label;
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
