/*
 * Completion callback whose onComplete does nothing; the client reference it holds is never read.
 */
package com.cm.base.infoc.base;

import unnamed.CompletionCallback;

final class NoopCallback implements CompletionCallback {
    final InfocClient infocClient;

    NoopCallback(InfocClient infocClient) {
        this.infocClient = infocClient;
    }

    @Override
    public final void onComplete() {
    }
}
