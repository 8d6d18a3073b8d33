/*
 * One no-argument callback; the selected tab is not passed along.
 */
package screen;

/**
 * A pager page told when its tab is selected.
 */
public interface Showable {
    void onShow();
}
