// Stand-in for Xiaomi's GetApps install-referrer client (com.miui.referrer:homereferrer), which no registry here
// serves. AppsFlyer's SDK links against it; the GetApps store service behind it is a device service that can't be
// had here, so a connection always reports the service unavailable and there is never a referrer to read.
package com.miui.referrer.api;

import android.content.Context;

public class GetAppsReferrerClient {
    public static final int SERVICE_UNAVAILABLE = 1;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        // Calls back synchronously, before startConnection returns, whereas the real client
        // answers only after binding the store's service.
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("GetApps referrer service not connected");
    }
}
