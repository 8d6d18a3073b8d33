/*
 * Static setters that store a Tracker, PurchaseState, ConsentChecker and AdState into four fields
 * of a StrategyInfoActivity; each is a single assignment of the reference as passed, null
 * included, with no check on order or repetition.
 */
package com.jaldalia.forexstrategies.activity;

import analytics.Tracker;

import consent.ConsentChecker;

import data.AdState;
import data.PurchaseState;

public abstract class StrategyInfoActivityInjector {

    public static void injectScreenTracker(StrategyInfoActivity instance, Tracker item) {

        instance.screenTracker = item;
    }


    public static void injectPremiumCheck(StrategyInfoActivity instance, PurchaseState item) {

        instance.premiumCheck = item;
    }


    public static void injectNetworkMonitor(StrategyInfoActivity instance, ConsentChecker item) {

        instance.networkMonitor = item;
    }


    public static void injectAdsManager(StrategyInfoActivity instance, AdState item) {

        instance.adsManager = item;
    }

}
