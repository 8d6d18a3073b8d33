/*
 * Receives the result of the integrity token request started from MainActivity. A token goes on to
 * the helper's user check, whose answer IntegrityResultCallback emits. A token error resolves the
 * emitter with false rather than with an error.
 */
package com.jaldalia.forexstrategies.activity;

import app.callbacks.TokenCallback;

import app.news.IntegrityTokenHelper;

import io.reactivex.SingleEmitter;

class IntegrityTokenCallback implements TokenCallback {
    final MainActivity activity;
    final IntegrityTokenHelper helper;
    final SingleEmitter<Boolean> emitter;

    IntegrityTokenCallback(MainActivity activity,
                           IntegrityTokenHelper helper, SingleEmitter<Boolean> emitter) {
        this.activity = activity;
        this.helper = helper;
        this.emitter = emitter;
    }

    @Override
    public void onError(Exception e) {
        this.emitter.onSuccess(Boolean.FALSE);
    }

    @Override
    public void onToken(String token) {
        this.helper.checkUser(token, new IntegrityResultCallback(this));
    }
}
