/*
 * Callback with separate confirm, cancel and dismiss notifications.
 */
package app.callbacks;

public interface ConfirmCallback {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
