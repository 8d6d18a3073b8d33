/*
 * One notification, with no arguments, that a filter changed.
 */
package app.callbacks;

public interface FilterCallback {
    void onFilterChanged();
}
