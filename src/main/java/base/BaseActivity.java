/*
 * Gives each activity one CompositeDisposable and at most one tracked dialog; showDialog dismisses
 * the tracked dialog if it is still showing, then tracks and shows the new one, and
 * handleBackPressed only finishes.
 */
package base;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

/** Base of the app's activities: their subscriptions, their dialog and the back action. */
public abstract class BaseActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Dialog dialog;

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /** Shows the dialog in place of the one shown before. */
    public void showDialog(Dialog dialog) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = dialog;
        dialog.show();
    }

    public void handleBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // dispose, unlike clear, leaves the composite refusing later additions, so anything added
        // after this is disposed at once.
        disposables.dispose();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
