/*
 * One no-argument callback; the change itself is never passed along.
 */
package listeners;

public interface DataListener {
    void onDataChanged();
}
