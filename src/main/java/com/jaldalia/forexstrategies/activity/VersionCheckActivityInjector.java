/*
 * Static setters that assign a PurchaseState, ConsentChecker and AdState to the premiumCheck,
 * networkMonitor and adsManager fields of a VersionCheckActivity, storing each reference exactly
 * as passed.
 */
package com.jaldalia.forexstrategies.activity;

import consent.ConsentChecker;

import data.AdState;
import data.PurchaseState;

public abstract class VersionCheckActivityInjector {

    public static void injectPremiumCheck(VersionCheckActivity instance, PurchaseState item) {

        instance.premiumCheck = item;
    }


    public static void injectNetworkMonitor(VersionCheckActivity instance, ConsentChecker item) {

        instance.networkMonitor = item;
    }


    public static void injectAdsManager(VersionCheckActivity instance, AdState item) {

        instance.adsManager = item;
    }

}
