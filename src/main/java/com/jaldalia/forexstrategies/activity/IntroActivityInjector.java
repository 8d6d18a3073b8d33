/*
 * Static setters that put a PurchaseState, ConsentChecker and AdState into the premiumState,
 * consentChecker and adManager fields of an IntroActivity; each stores the reference as given,
 * null included.
 */
package com.jaldalia.forexstrategies.activity;

import consent.ConsentChecker;

import data.AdState;
import data.PurchaseState;

public abstract class IntroActivityInjector {

    public static void injectPremiumState(IntroActivity instance, PurchaseState item) {

        instance.premiumState = item;
    }


    public static void injectConsentChecker(IntroActivity instance, ConsentChecker item) {

        instance.consentChecker = item;
    }


    public static void injectAdManager(IntroActivity instance, AdState item) {

        instance.adManager = item;
    }

}
