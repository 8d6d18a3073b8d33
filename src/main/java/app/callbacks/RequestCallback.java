/*
 * Reports a request's success or failure without any payload.
 */
package app.callbacks;

public interface RequestCallback {
    void onSuccess();

    void onFailure();
}
