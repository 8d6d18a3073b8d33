/*
 * onCreate treats the application as a Hilt generated component manager, builds a service
 * component around this instance and injects into it, after super.onCreate; either cast throws
 * ClassCastException if the application or component is of another type. onBind returns null, so a
 * bind yields no interface.
 */
package com.lorderex.auth.feature.common.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.component.AppServiceComponent;
import app.component.AppSingletonComponent;

import dagger.hilt.internal.GeneratedComponentManager;

import sources.AuthSource;

/** Injects itself from the application's component; nothing binds it. */
public class AuthenticatorService extends Service {
    public AuthSource authSource;

    @Override
    public void onCreate() {
        super.onCreate();
        AppSingletonComponent component = (AppSingletonComponent) ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
        ((AppServiceComponent) component.serviceComponentBuilder().service(this).build()).inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
