/*
 * Gets an ApiClient by delegating to ServiceRegistry.INSTANCE.create with the context and request
 * config, passing the result through Wrappers.checkNotNull and casting it.
 */
package app.session;

import android.content.Context;

import app.api.ApiClient;

import app.network.RequestConfig;

import app.di.ComponentModule;
import app.di.Wrappers;

public abstract class ServiceFactory implements ComponentModule {

    public static ApiClient createService(Context context, RequestConfig requestConfig) {
        return (ApiClient) Wrappers.checkNotNull(ServiceRegistry.INSTANCE.create(context, requestConfig));
    }
}
