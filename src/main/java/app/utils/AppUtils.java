/*
 * Static helpers shared across screens: logging under one tag, restarting after a data wipe,
 * opening other apps or their store pages, version and display lookups, and splitting strategy
 * HTML into ContentItem blocks. None of them keeps state, and several need MainApp.appContext to
 * be set.
 */
package app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.text.HtmlCompat;

import app.model.ContentItem;

import com.jaldalia.forexstrategies.MainApp;
import com.jaldalia.forexstrategies.activity.WebActivity;

import io.reactivex.disposables.CompositeDisposable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

public abstract class AppUtils {
    private static final String TAG = "ForexStrategies";

    /**
     * Disposes the screen's work, clears the stored data (settings and session) and starts the
     * launcher activity on a cleared task.
     */
    public static void clearDataAndRestart(Activity activity, boolean unused, CompositeDisposable disposables) {
        // Disposed before the wipe, so the screen's subscriptions stop before the stored data is
        // gone; null means there is nothing to stop.
        if (disposables != null) {
            disposables.dispose();
        }
        // clearAll commits synchronously and reloads AppSettings, so the restarted task reads the
        // cleared values.
        new PrefStore(activity).clearAll();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // CLEAR_TASK works only together with NEW_TASK; the pair drops the current task, this
            // activity included, and roots the launcher activity in a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    public static void logError(Exception e) {
        // String.valueOf turns a missing message into the text "null"; the stack trace is logged
        // with it.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void logMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logNetworkError(Call<?> call, Throwable t) {
        Log.w(TAG, call.request().url() + " failed: " + t, t);
    }

    public static void logResponse(Call<?> call, Response<?> response) {
        Log.d(TAG, call.request().url() + " -> " + response.code());
    }

    /**
     * Starts the installed app, else opens url, else the app's store page.
     */
    public static void launchOrOpenUrl(Activity activity, String packageName, String url) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        } else if (url != null && !url.isEmpty()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            openMarket(activity, packageName);
        }
    }

    /**
     * Starts the installed app, else opens its store page.
     */
    public static void launchOrOpenMarket(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            openMarket(activity, packageName);
        }
    }

    private static void openMarket(Activity activity, String packageName) {
        try {
            // The market: scheme needs a store app to handle it; without one the start throws, and
            // the same page opens over https instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static PackageInfo packageInfo() throws PackageManager.NameNotFoundException {
        Context context = MainApp.appContext;
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVersionName() {
        try {
            return packageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * versionCode is the deprecated int form; the suppression covers this read, and 0 is the
     * fallback.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        try {
            return packageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String formatDate(long millis) {
        // A new formatter is made per call because SimpleDateFormat keeps mutable state. The
        // default time zone applies, so 86,400,000 ms gives "02.01.1970" in UTC but "01.01.1970"
        // in zones behind UTC.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date(millis));
    }

    /**
     * Opens url in the app's WebActivity.
     */
    public static void openUrlInBrowser(Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Shows or hides the soft keyboard for the focused view; force also hides a keyboard the user
     * opened explicitly.
     */
    public static void toggleKeyboard(boolean show, boolean force, Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Falls back to the decor view when nothing has focus, because hiding needs the window
        // token of some attached view.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        if (show) {
            // SHOW_IMPLICIT marks the keyboard as not explicitly requested, so a later hide with
            // HIDE_IMPLICIT_ONLY can still close it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), force ? 0 : InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * A single-thread executor whose thread carries the given name (Retrofit's callback executor).
     */
    public static Executor newNamedExecutor(String name) {
        // One thread runs the tasks one at a time in submission order; each call builds a separate
        // executor and thread.
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public static String getLanguageCode() {
        // Only the language part of the default locale, e.g. "en" for English (United States); the
        // region is dropped.
        return Locale.getDefault().getLanguage();
    }

    public static boolean containsInt(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    public static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Splits a strategy's HTML text into paragraphs ("p"), list items ("li") and images ("img",
     * the value is the image URL), in document order.
     */
    public static List<ContentItem> parseHtmlElements(String html) {
        List<ContentItem> items = new ArrayList<>();
        Element body = Jsoup.parse(html).body();
        // select returns matches in document order, nested ones too: an li that wraps a p yields
        // the li's HTML and then the p's.
        for (Element element : body.select("p, li, img")) {
            if (element.tagName().equals("img")) {
                items.add(new ContentItem("img", element.attr("src")));
            } else {
                // Images are stripped from a copy, so the document stays unchanged; they still
                // come out as their own items after their parent's text, so "<p>Hi<img
                // src=a.png></p>" gives p "Hi" and then img "a.png".
                Element text = element.clone();
                text.select("img").remove();
                // A block left with only whitespace, such as a paragraph holding just an image,
                // yields no text item.
                if (!text.html().trim().isEmpty()) {
                    items.add(new ContentItem(element.tagName(), text.html()));
                }
            }
        }
        // Plain text without any of these tags is one paragraph.
        if (items.isEmpty() && !body.text().trim().isEmpty()) {
            // Runs only when nothing matched; a body of only whitespace still returns an empty
            // list.
            items.add(new ContentItem("p", body.html()));
        }
        return items;
    }

    public static int nextRequestCode() {
        return View.generateViewId();
    }

    public static int getScreenWidthDp() {
        return Resources.getSystem().getConfiguration().screenWidthDp;
    }

    public static CharSequence fromHtml(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 px, and 3 dp at density 1.5
        // gives 4.5, which rounds to 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
