/*
 * Delivers a selection as three strings: tag, value and label.
 */
package app.callbacks;

public interface SelectionCallback {
    void onSelected(String tag, String value, String label);
}
