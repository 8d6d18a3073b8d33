/*
 * Static setters that put a Tracker, PurchaseState, ConsentChecker, EmailStore, TokenStore and
 * AdState into six fields of a MainActivity; each stores the given reference directly, null
 * included, and the caller decides when and in what order they run.
 */
package com.jaldalia.forexstrategies.activity;

import analytics.Tracker;

import consent.ConsentChecker;

import data.AdState;
import data.EmailStore;
import data.PurchaseState;
import data.TokenStore;

public abstract class MainActivityInjector {

    public static void injectLogger(MainActivity instance, Tracker item) {

        instance.logger = item;
    }


    public static void injectAccessChecker(MainActivity instance, PurchaseState item) {

        instance.accessChecker = item;
    }


    /**
     * trialChecker is typed by the ConsentChecker it receives, and sessionRefresher below by an
     * AdState.
     */
    public static void injectTrialChecker(MainActivity instance, ConsentChecker item) {

        instance.trialChecker = item;
    }


    public static void injectEmailStore(MainActivity instance, EmailStore item) {

        instance.emailStore = item;
    }


    public static void injectTokenStore(MainActivity instance, TokenStore item) {

        instance.tokenStore = item;
    }


    public static void injectSessionRefresher(MainActivity instance, AdState item) {

        instance.sessionRefresher = item;
    }

}
