/*
 * Stores each given dependency straight into a field of an AboutActivity, one static setter per
 * field: a Tracker goes to tracker, a PurchaseState to premiumState, a ConsentChecker to
 * consentChecker and an AdState to adManager. Nothing is checked or copied, so a null argument
 * simply leaves that field null.
 */
package com.jaldalia.forexstrategies.activity;

import analytics.Tracker;
import consent.ConsentChecker;
import data.AdState;
import data.PurchaseState;

public abstract class AboutActivityInjector {
    public static void setAboutAdHelper(AboutActivity aboutActivity, Tracker aboutAdHelper) {
        aboutActivity.tracker = aboutAdHelper;
    }

    public static void setAboutPremiumChecker(AboutActivity aboutActivity, PurchaseState aboutPremiumChecker) {
        aboutActivity.premiumState = aboutPremiumChecker;
    }

    public static void setAboutNetworkAvailability(AboutActivity aboutActivity, ConsentChecker aboutNetworkAvailability) {
        aboutActivity.consentChecker = aboutNetworkAvailability;
    }

    public static void setAboutPremiumSync(AboutActivity aboutActivity, AdState aboutPremiumSync) {
        aboutActivity.adManager = aboutPremiumSync;
    }
}
