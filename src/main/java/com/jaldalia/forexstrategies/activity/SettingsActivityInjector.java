/*
 * Static setters that store a Tracker, PurchaseState, ConsentChecker and AdState into four fields
 * of a SettingsActivity; each assigns the reference as passed, so a null item leaves that field
 * null.
 */
package com.jaldalia.forexstrategies.activity;

import analytics.Tracker;

import consent.ConsentChecker;

import data.AdState;
import data.PurchaseState;

public abstract class SettingsActivityInjector {

    public static void injectScreenTracker(SettingsActivity instance, Tracker item) {

        instance.screenTracker = item;
    }


    public static void injectPremiumCheck(SettingsActivity instance, PurchaseState item) {

        instance.premiumCheck = item;
    }


    public static void injectNetworkMonitor(SettingsActivity instance, ConsentChecker item) {

        instance.networkMonitor = item;
    }


    public static void injectAdsManager(SettingsActivity instance, AdState item) {

        instance.adsManager = item;
    }

}
