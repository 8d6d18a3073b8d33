/*
 * Builds the app's AlertDialogs: a font size picker, a filter dialog with two radio groups and a
 * timeframe spinner, a selectable list and a two-button message dialog. Each uses the dialog theme
 * and a bold 17sp TextView as its custom title. Button handlers are private static methods. The
 * font size, list and message dialogs are kept in the static currentDialog, and their handlers
 * dismiss that reference and clear it. The filter dialog is not stored there, so its handlers
 * dismiss the DialogInterface they receive. Filter choices and font size are read from and written
 * to the AppSettings singleton, and the font size is also saved through PrefStore.
 */
package app.news;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ConfirmCallback;
import app.callbacks.FilterCallback;
import app.callbacks.SelectionCallback;
import app.component.ColorIds;
import app.component.DrawableIds;
import app.component.LayoutIds;
import app.component.StringIds;
import app.component.StyleIds;
import app.component.ViewIds;
import app.model.ListItem;
import app.ui.adapters.SelectableListAdapter;
import app.utils.AppSettings;
import app.utils.AppUtils;
import app.utils.PrefStore;

import com.jaldalia.forexstrategies.MainApp;
import com.jaldalia.forexstrategies.code.views.StrongNumberPicker;

public abstract class DialogFactory {
    /**
     * Holds the most recently created tracked dialog, so listeners that only receive a View can
     * dismiss it. Each handler sets it back to null after dismissing.
     */
    private static Dialog currentDialog;

    /**
     * Creates the font size picker popup
     *
     * @return dialog
     */
    public static Dialog createFontSizeDialog(Context context) {
        View fontSizeView = View.inflate(context, LayoutIds.fontSizeDialog,
                null);

        StrongNumberPicker fontSizeNp =
                (StrongNumberPicker) fontSizeView.findViewById(ViewIds.fontSizePicker);

        // The button held as okButton (buttonClose) only dismisses the dialog. The one held as
        // cancelButton (buttonSubmit) is the one that saves the picked size.
        final Button okButton = (Button) fontSizeView.findViewById(ViewIds.buttonClose);

        final Button cancelButton = (Button) fontSizeView.findViewById(ViewIds.buttonSubmit);

        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value changes only by scrolling the wheel and no keyboard opens.
        fontSizeNp.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fontSizeNp.setMinValue(12);
        fontSizeNp.setMaxValue(17);

        // The stored size is a string and must parse as an integer, or parseInt throws
        // NumberFormatException. The picker only offers 12 to 17.
        fontSizeNp.setValue(Integer.parseInt(AppSettings.getInstance().fontSize));
        okButton.setOnClickListener(v -> dismissCurrentDialog(v));
        cancelButton.setOnClickListener(v -> saveFontSize(fontSizeNp, context, v));

        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, StyleIds.dialogTheme);

        TextView titleView = new TextView(context);
        titleView.setText(StringIds.fontSizeTitle);
        titleView.setTextColor(ContextCompat.getColor(context, ColorIds.dialogTitleColor));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), AppUtils.dpToPx(8));

        builder.setCustomTitle(titleView);

        builder.setView(fontSizeView);

        // Stored so that the two button listeners can reach the dialog they belong to.
        currentDialog = builder.create();

        return currentDialog;
    }

    /**
     * Creates the filter dialog with two radio groups and a timeframe spinner.
     *
     * @param context the context which will be used to construct the dialog
     * @return filter params dialog
     */
    public static Dialog createFilterDialog(Context context, FilterCallback filterCallback) {
        // The array order defines what the stored timeframeIndex means. Index 0 is the localized
        // "all" entry, 1 is M1 and so on up to 7 for D1.
        String[] timeframes = {
                context.getResources().getString(StringIds.allTimeframes),
                "M1", "M5", "M15", "M30", "H1", "H4", "D1"
        };

        final View contentView = View.inflate(context, LayoutIds.filterDialog,
                null);

        MainApp.logEvent("filter_activity");

        RadioGroup currencyPairRadioGroup =
                (RadioGroup) contentView.findViewById(ViewIds.currencyPairGroup);

        RadioGroup manualPairsGroup =
                (RadioGroup) contentView.findViewById(ViewIds.manualPairsGroup);

        final Spinner spinner = (Spinner) contentView
                .findViewById(ViewIds.timeframeSpinner);

        final AppSettings settings = AppSettings.getInstance();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, timeframes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setSelection(AppSettings.getInstance().timeframeIndex);

        // The stored indexes are used as direct child positions in each RadioGroup. An index
        // outside the child range makes getChildAt return null, and setChecked then throws.
        RadioButton button = (RadioButton) currencyPairRadioGroup.getChildAt(settings.currencyPairIndex);
        button.setChecked(true);

        RadioButton button2 = (RadioButton) manualPairsGroup.getChildAt(settings.manualPairIndex);
        button2.setChecked(true);

        TextView titleView = new TextView(context);
        titleView.setText(StringIds.filterTitle);
        titleView.setTextColor(ContextCompat.getColor(context, ColorIds.dialogTitleColor));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(null, Typeface.BOLD);
        // This title has no bottom padding, unlike the other dialogs' titles.
        titleView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleIds.dialogTheme);
        builder.setCustomTitle(titleView);
        builder.setView(contentView);
        // This dialog is not assigned to currentDialog, so OK and Cancel dismiss it through the
        // DialogInterface passed to them.
        builder.setPositiveButton(android.R.string.ok,
                (dialog, which) -> applyFilter(currencyPairRadioGroup, manualPairsGroup, contentView, spinner, filterCallback, dialog, which));
        builder.setNegativeButton(android.R.string.cancel,
                (dialog, which) -> cancelDialog(dialog, which));

        return builder.create();
    }

    /**
     * Creates the dialog with a selectable list of items
     *
     * @param context the context which will be used to construct the dialog
     * @return selectable list dialog
     */
    public static Dialog createListDialog(Context context, String title, ListItem[] listItems, int selected, SelectionCallback callback) {
        // Reporting no overlapping rendering lets the framework skip an offscreen buffer when
        // alpha is applied to the list.
        final RecyclerView mRecyclerView =
                new RecyclerView(context) {
                    @Override
                    public boolean hasOverlappingRendering() {
                        return false;
                    }
                };

        mRecyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // A view id lets the framework save and restore the list's state, such as its scroll
        // position.
        mRecyclerView.setId(AppUtils.nextRequestCode());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(false);
        // With no item animator, selection changes redraw rows at once instead of animating them.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutAnimation(null);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(
                        ContextCompat.getDrawable(context, DrawableIds.listDivider)));

        LinearLayoutManager llm = new LinearLayoutManager(context) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };

        // keep a few items above the selected one in view
        llm.scrollToPosition(Math.max(selected - 3, 0));

        mRecyclerView.setLayoutManager(llm);

        // The adapter is built from the items alone. The selected argument only sets the first
        // scroll position.
        final SelectableListAdapter adapter = new SelectableListAdapter(listItems);

        mRecyclerView.setAdapter(adapter);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(ContextCompat.getColor(context, ColorIds.dialogTitleColor));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), AppUtils.dpToPx(8));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleIds.dialogTheme);
        builder.setCustomTitle(titleView);
        builder.setView(mRecyclerView);
        // OK reports the adapter's current selection. Cancel only closes the dialog.
        builder.setPositiveButton(android.R.string.ok,
                (dialog, which) -> confirmSelection(callback, adapter, dialog, which));
        builder.setNegativeButton(android.R.string.cancel,
                (dialog, which) -> closeDialog(dialog, which));

        currentDialog = builder.create();
        return currentDialog;
    }

    /**
     * Creates a message dialog with an optional title and two buttons
     *
     * @param context the context which will be used to construct the
     *                dialog
     * @return message dialog
     */
    public static Dialog createMessageDialog(Context context, String title, String message, ConfirmCallback callback) {
        // Wrapping the context in the dialog theme makes the inflated message layout pick up the
        // dialog's styles.
        final View messageView = View.inflate(new ContextThemeWrapper(context, StyleIds.dialogTheme),
                LayoutIds.messageDialog, null);

        TextView textMessage = messageView.findViewById(ViewIds.messageText);
        textMessage.setText(message);

        // The accept button confirms and the submit button cancels. Each calls the callback first
        // and then dismisses the dialog.
        messageView.findViewById(ViewIds.buttonAccept)
                .setOnClickListener(v -> onPositiveClick(callback, v));

        messageView.findViewById(ViewIds.buttonSubmit)
                .setOnClickListener(v -> onNegativeClick(callback, v));

        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, StyleIds.dialogTheme);
        // The dismiss listener fires on every dismissal, so a button press yields onConfirm or
        // onCancel followed by onDismiss.
        builder.setOnDismissListener(dialog -> onDismissed(callback, dialog));

        // A null title gives no title view. An empty string still produces one.
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(ContextCompat.getColor(context, ColorIds.dialogTitleColor));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), AppUtils.dpToPx(8));

            builder.setCustomTitle(titleView);
        } else {
            // no title: add top padding to the content instead
            messageView.setPadding(messageView.getPaddingLeft(),
                    AppUtils.dpToPx(20),
                    messageView.getPaddingRight(),
                    messageView.getPaddingBottom());
        }

        builder.setView(messageView);

        currentDialog = builder.create();
        return currentDialog;
    }

    /**
     * The null check makes a second tap after dismissal do nothing.
     */
    private static void dismissCurrentDialog(View view) {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    private static void saveFontSize(StrongNumberPicker fontSizeNp, Context context, View v) {
        // The in-memory setting is updated before it is persisted, so readers of AppSettings see
        // the new size even before the preference write.
        AppSettings.getInstance().fontSize = String.valueOf(fontSizeNp.getValue());
        PrefStore prefStore = new PrefStore(context);
        prefStore.putString("strategies_font_size", AppSettings.getInstance().fontSize);
        prefStore.save();
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * The dialog is dismissed first; the selections are then read from the views, which stay
     * readable after dismissal.
     */
    private static void applyFilter(RadioGroup currencyPairRadioGroup, RadioGroup manualPairsGroup, View contentView, Spinner spinner, FilterCallback filterCallback, DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // getCheckedRadioButtonId returns -1 when nothing is checked. findViewById then returns
        // null and indexOfChild gives -1, which is stored as the index.
        int selectedCurrencyId = currencyPairRadioGroup.getCheckedRadioButtonId();
        int manualSelectedCurrencyId = manualPairsGroup.getCheckedRadioButtonId();

        RadioButton selectedCurrencyBtn =
                (RadioButton) contentView.findViewById(selectedCurrencyId);

        RadioButton manualCurrencyBtn =
                (RadioButton) contentView.findViewById(manualSelectedCurrencyId);

        AppSettings settings = AppSettings.getInstance();
        int selectedCurrencyIndex = currencyPairRadioGroup.indexOfChild(selectedCurrencyBtn);
        int manualSelectedCurrencyIndex = manualPairsGroup.indexOfChild(manualCurrencyBtn);

        int selectedTimeIndex = spinner.getSelectedItemPosition();

        // Settings change and the callback fires only when at least one of the three selections
        // differs from the stored values. Pressing OK with nothing changed does nothing further.
        if (settings.currencyPairIndex != selectedCurrencyIndex
                || settings.manualPairIndex != manualSelectedCurrencyIndex
                || settings.timeframeIndex != selectedTimeIndex) {
            // The timeframe change is logged on its own, before the stored index is overwritten,
            // since the comparison needs the old value.
            if (settings.timeframeIndex != spinner.getSelectedItemPosition()) {
                MainApp.logEvent("timeframe_changed");
            }

            settings.currencyPairIndex = currencyPairRadioGroup.indexOfChild(selectedCurrencyBtn);
            settings.manualPairIndex = manualPairsGroup.indexOfChild(manualCurrencyBtn);
            settings.timeframeIndex = spinner.getSelectedItemPosition();

            if (filterCallback != null) {
                filterCallback.onFilterChanged();
            }
        }
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog closes before the callback runs. The callback gets null as its first argument,
     * then the selected item's value and label.
     */
    private static void confirmSelection(SelectionCallback callback, SelectableListAdapter adapter, DialogInterface dialog, int which) {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }

        if (callback != null) {
            callback.onSelected(null, adapter.getSelected().getValue(),
                    adapter.getSelected().getLabel());
        }
    }

    /**
     * Dismisses currentDialog rather than the passed dialog, so both arguments are unused.
     */
    private static void closeDialog(DialogInterface dialog, int which) {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * The confirm callback runs before dismissal, and the dismiss listener then delivers onDismiss
     * as well.
     */
    private static void onPositiveClick(ConfirmCallback callback, View v) {
        callback.onConfirm();
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    private static void onNegativeClick(ConfirmCallback callback, View v) {
        callback.onCancel();
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Also reached when the dialog closes without a button, for example by the back key, so
     * onDismiss can arrive without onConfirm or onCancel.
     */
    private static void onDismissed(ConfirmCallback callback, DialogInterface dialog) {
        callback.onDismiss();
    }
}
