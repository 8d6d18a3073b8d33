/*
 * Static setters that assign a Tracker, PurchaseState, ConsentChecker and AdState to four fields
 * of a WebActivity; each writes the reference as passed, and calling one again simply overwrites
 * its field.
 */
package com.jaldalia.forexstrategies.activity;

import analytics.Tracker;

import consent.ConsentChecker;

import data.AdState;
import data.PurchaseState;

public abstract class WebActivityInjector {

    public static void injectScreenTracker(WebActivity instance, Tracker item) {


    instance.screenTracker = item;
}


public static void injectPremiumCheck(WebActivity instance, PurchaseState item) {


    instance.premiumCheck = item;
}


public static void injectNetworkMonitor(WebActivity instance, ConsentChecker item) {


    instance.networkMonitor = item;
}


public static void injectAdsManager(WebActivity instance, AdState item) {


    instance.adsManager = item;
}

}
