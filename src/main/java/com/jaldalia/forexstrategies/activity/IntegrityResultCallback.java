/*
 * Turns the outcome of the helper's user check into the Boolean that resolves the integrity
 * Single: success emits true, failure emits false.
 */
package com.jaldalia.forexstrategies.activity;

import app.callbacks.RequestCallback;

class IntegrityResultCallback implements RequestCallback {
    final IntegrityTokenCallback outer;

    IntegrityResultCallback(IntegrityTokenCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure() {
        this.outer.emitter.onSuccess(Boolean.FALSE);
    }

    @Override
    public void onSuccess() {
        this.outer.emitter.onSuccess(Boolean.TRUE);
    }
}
