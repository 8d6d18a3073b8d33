/*
 * Starts the launch work: the about data is parsed on RxJava's io scheduler while AppsFlyer starts
 * on the calling thread, so init returns before parsing ends.
 */
package app.startup;

import android.content.Context;

import app.news.AppsFlyerHelper;
import app.news.ListenerHub;
import app.utils.AppInfo;
import app.utils.AppUtils;

import io.reactivex.schedulers.Schedulers;

import listeners.DataListener;

/**
 * Start-up work of the application: the About data off the main thread, and AppsFlyer.
 */
public abstract class AppInitializer {

    public static void init(Context context) {
        Schedulers.io().scheduleDirect(() -> loadAppInfo(context));
        AppsFlyerHelper.init(context, data -> AppUtils.logMessage("** [APPS FLYER ATTRIBUTION]: " + data));
    }

    private static void loadAppInfo(Context context) {
        try {
            AppInfo.load(context);
        } catch (Exception e) {
            AppUtils.logError(e);
            return;
        }
        // Reached only after a successful load. It runs on the io thread, so the listener is
        // called there, and a listener registered after this point is not told.
        DataListener listener = ListenerHub.getInstance().getListener();
        if (listener != null) {
            listener.onDataChanged();
        }
    }
}
