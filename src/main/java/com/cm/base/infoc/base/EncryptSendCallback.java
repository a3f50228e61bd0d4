/*
 * Result handler for one encrypted packet upload: success only logs the table name, while failure
 * writes the returned bytes into that table's "encrypt" cache file, so reportCacheData can upload
 * them later.
 */
package com.cm.base.infoc.base;

import unnamed.ErrorLogger;
import unnamed.InfocFileUtils;
import unnamed.SendCallback;

final class EncryptSendCallback implements SendCallback {
    final InfocClient infocClient;
    final String tableName;

    EncryptSendCallback(InfocClient infocClient, String tableName) {
        this.infocClient = infocClient;
        this.tableName = tableName;
    }

    @Override
    public final void onSuccess() {
        ErrorLogger.d("上报加密数据成功：" + this.tableName);
    }

    @Override
    public final void onFailure(byte[] bArr) {
        InfocFileUtils.writeInfocFile(this.infocClient.context, "encrypt", this.tableName, bArr);
        ErrorLogger.d("上报加密数据失败：" + this.tableName);
    }
}
