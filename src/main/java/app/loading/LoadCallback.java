/*
 * A no-argument callback for signalling that a load has finished.
 */
package app.loading;

public interface LoadCallback {
    void onLoaded();
}
