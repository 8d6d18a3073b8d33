/*
 * Application entry point that runs once per process start. onCreate stores the instance in a
 * static field, then starts analytics, AppInitializer, preference storage and the device id, in
 * that order. It then records a session event and installs a process-wide Picasso instance. Other
 * code can reach the application Context through MainApp.appContext after onCreate has run.
 */
package com.jaldalia.forexstrategies

import app.startup.AppInitializer
import app.component.ComponentApplication
import app.utils.AppSettings
import app.utils.PrefStore
import analytics.Tracker
import com.squareup.picasso.Picasso
import android.content.Context
import android.provider.Settings

@Suppress("unused")
class MainApp : ComponentApplication() {

    companion object {
        /**
         * Volatile, so threads other than the one that runs onCreate see the reference once it is
         * written.
         */
        @Volatile
        @JvmField
        var appContext: Context? = null

        @JvmStatic
        fun logEvent(key: String) = Unit
    }

    lateinit var analytics: Tracker

    private fun initReserved() = Unit

    private fun initTracking() {
        PrefStore()
            .initialize()
    }

    private fun initDeviceId() {
        try {
            // The id is the secure setting read through contentResolver, with a fixed prefix
            // added.
            AppSettings.getInstance()
                .deviceId = "sampleapp_fs_${
                Settings.Secure.getString(
                    contentResolver,
                    "android_id"
                )
            }"
        } catch (ex: Exception) {
            // On failure, the error is printed and deviceId is left as it was.
            ex.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()

        // This is set before the init calls below run.
        appContext = this

        analytics.start()
        AppInitializer.init(applicationContext)
        initTracking()
        initDeviceId()
        initReserved()
        logEvent("session_start")

        // Picasso accepts a singleton only once and before its first use, so the instance is
        // installed during process start.
        Picasso.setSingletonInstance(
            Picasso.Builder(this).build()
        )
    }


}
