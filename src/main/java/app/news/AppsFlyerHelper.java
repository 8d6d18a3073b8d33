/*
 * Starts the AppsFlyer SDK with a deep-link subscriber and a conversion listener, and turns each
 * successful conversion payload into an ampersand-joined key=value string. That string is handed
 * to the AttributionCallback and saved in PrefStore under APPSFLYER_EXTRA, where
 * getAttributionExtra reads it back. Deep-link results are only logged.
 */
package app.news;

import app.utils.AppUtils;
import app.utils.PrefStore;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.jaldalia.forexstrategies.MainApp;

import java.util.Map;

import app.attribution.AttributionCallback;

public abstract class AppsFlyerHelper {

    /**
     * Any exception during setup is only logged, so setup stops at the failing step and the app
     * carries on.
     */
    public static void init(Context context, AttributionCallback attributionCallback) {
        PrefStore preferences = new PrefStore(MainApp.appContext);
        String anonymizeUser = preferences.get("APPSFLYER_ANONYMIZE_USER");
        try {
            final AppsFlyerLib appsflyer = AppsFlyerLib.getInstance();
            appsflyer.subscribeForDeepLink(AppsFlyerHelper::onDeepLink);
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

                @Override
                public void onConversionDataSuccess(Map<String, Object> conversionData) {
                    // Example: {media_source:"a b", af_status:"Organic", is_first_launch:true}
                    // becomes
                    // "media_source=a_b&af_status=Organic&appsflyer_id=<uid>&app_source=strategies";
                    // pair order follows the map's key iteration.
                    if (conversionData != null) {
                        StringBuilder sb = new StringBuilder();
                        for (String attrName : conversionData.keySet()) {
                            // Only String values are kept; numbers, booleans, nested objects and
                            // nulls are dropped.
                            if (conversionData.get(attrName) == null || !(conversionData.get(attrName) instanceof String)) {
                                continue;
                            }
                            if (attrName.equals("deep_link_value")) {
                                continue;
                            }
                            // The separator goes before every pair but the first, so the string
                            // never starts with "&".
                            if (sb.length() > 0) {
                                sb.append("&");
                            }
                            sb.append(attrName);
                            sb.append("=");
                            sb.append((String) conversionData.get(attrName));
                        }
                        String attributionString = sb.toString();
                        // This is a substring test on the whole string, so any key or value
                        // containing "appsflyer_id" also stops the SDK UID from being added.
                        if (!attributionString.contains("appsflyer_id")) {
                            String afid = appsflyer.getAppsFlyerUID(MainApp.appContext);
                            if (afid != null && !afid.isEmpty()) {
                                if (sb.length() > 0) {
                                    sb.append("&");
                                }
                                sb.append("appsflyer_id");
                                sb.append("=");
                                sb.append(afid);
                            }
                        }
                        if (sb.length() > 0) {
                            sb.append("&");
                        }
                        // app_source=strategies always ends the string, so it is never empty even
                        // when no payload entry was usable.
                        sb.append("app_source");
                            sb.append("=");
                            sb.append("strategies");
                        // Spaces become underscores in keys, values and UID alike; the stored copy
                        // is built the same way and equals result.
                        String result = sb.toString().replace(" ", "_");
                        attributionCallback.onAttributionData(result);
                        preferences.put("APPSFLYER_EXTRA", sb.toString().replace(" ", "_"));
                        preferences.apply();
                    }
                }

                // The failure and app-open callbacks do nothing, so the attribution callback is
                // not invoked and APPSFLYER_EXTRA keeps its previous value.
                @Override
                public void onConversionDataFail(String errorMessage) {
                }
                @Override
                public void onAppOpenAttribution(Map<String, String> conversionData) {
                }
                @Override
                public void onAttributionFailure(String errorMessage) {
                }
            };
            
            appsflyer.init(Base64Decoder.decode("bWpvSmQ3R2FBM1BLU1ZSN2paQ3BRRg=="), conversionListener, context);
            appsflyer.setCollectIMEI(false);
            appsflyer.setCollectAndroidID(false);
            // Only the exact stored string "true" turns on anonymization, and it is applied before
            // start.
            if(anonymizeUser.equals("true")) {
                appsflyer.anonymizeUser(true);
            }
            appsflyer.start(context);
            AppUtils.logMessage("** [APPS FLYER INIT]: " + "ready");
        }
        catch (Exception ex) {
            AppUtils.logMessage("** [APPS FLYER INIT]: " + "fail");
        }
    }

    /**
     * Returns the last string saved by onConversionDataSuccess, read from PrefStore on each call.
     */
    public static String getAttributionExtra() {
        PrefStore preferences = new PrefStore(MainApp.appContext);
        return preferences.get("APPSFLYER_EXTRA");
    }

    /**
     * Example: UID "123-456" with suffix "b" gives "123-456_b"; a null suffix returns the UID
     * alone, and a thrown exception returns null.
     */
    public static String getAppsFlyerUid(String suffix) {
        try {
            String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(MainApp.appContext);
            return uid + (suffix != null ? ("_" + suffix) : "");
        } catch (Exception ex) {
            AppUtils.logMessage("** [APPS FLYER GET UID]: " + "fail");
            return null;
        }
    }

    /**
     * FOUND logs the deep-link value when it is non-empty, NOT_FOUND logs a note, and any other
     * status logs getError(); nothing is stored or passed on.
     */
    private static void onDeepLink(DeepLinkResult deepLinkResult) {
        DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();
        if (dlStatus == DeepLinkResult.Status.FOUND) {
            AppUtils.logMessage("** [APPS FLYER DEEP LINK]: " + "Deep link found");
            DeepLink deepLinkObj = deepLinkResult.getDeepLink();
            // Deep linking extra data
            if (deepLinkObj != null) {
                String deepLinkStr = deepLinkObj.getDeepLinkValue();
                if (deepLinkStr != null && deepLinkStr.length() > 0) {
                    String data = "deep_link_value = " + deepLinkStr;
                    AppUtils.logMessage("** [APPS FLYER DEEP LINK DATA]: " + data);
                }
            }
            return;
        } else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
            AppUtils.logMessage("** [APPS FLYER DEEP LINK]: " + "Deep link not found");
            return;
        } else {
            DeepLinkResult.Error dlError = deepLinkResult.getError();
            AppUtils.logMessage("** [APPS FLYER DEEP LINK]: " + "There was an error getting Deep Link data: " + dlError.toString());
            return;
        }
    }
}
