/*
 * Second step of the cache upload chain started by reportCacheData: once the urgent files finish,
 * it uploads every cached "encrypt" file, then hands the original listener on so the batch files
 * follow.
 */
package com.cm.base.infoc.base;

import unnamed.CompletionCallback;
import unnamed.InfocFileUtils;
import unnamed.InfocUploader;

final class CacheSendCallback implements CompletionCallback {
    final InfocClient infocClient;
    final InfocUploader dispatcher;
    final CompletionCallback listener;

    CacheSendCallback(InfocClient infocClient, InfocUploader uploader, CompletionCallback listener) {
        this.infocClient = infocClient;
        this.dispatcher = uploader;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        this.dispatcher.uploadFiles(InfocFileUtils.getInfocFiles(this.infocClient.context, "encrypt"), new CacheSendFinishCallback(this));
    }
}
