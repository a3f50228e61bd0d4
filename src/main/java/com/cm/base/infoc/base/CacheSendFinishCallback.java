/*
 * Last step of the cache upload chain: after the encrypted files finish, it uploads the batch
 * files and passes the original listener along.
 */
package com.cm.base.infoc.base;

import unnamed.CompletionCallback;

final class CacheSendFinishCallback implements CompletionCallback {
    final CacheSendCallback owner;

    CacheSendFinishCallback(CacheSendCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        owner.infocClient.sendBatch(owner.listener);
    }
}
