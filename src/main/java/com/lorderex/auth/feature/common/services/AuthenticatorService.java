package com.lorderex.auth.feature.common.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.component.AppSingletonComponent;

import sources.AuthSource;

/** Injects itself from the application's component; nothing binds it. */
public class AuthenticatorService extends Service {
    public AuthSource authSource;

    @Override
    public void onCreate() {
        super.onCreate();
        AppSingletonComponent component = (AppSingletonComponent) ((y7.b_2) getApplication()).g();
        component.serviceBuilder().a(this).build().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
