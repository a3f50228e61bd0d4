/*
 * Keeps the current Weixin login in a process-wide singleton. Reads check an in-memory copy first
 * and fall back to JSON text in MMKVStore. Saves update that copy, the API access token and the
 * stored text in one call.
 */
package com.obraren.business.account;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringCodec;
import com.obraren.tool.network.ApiEndpoints;

import unnamed.MMKVStore;

public class AccountManager2 {

    /**
     * volatile makes the double-checked lock in getInstance publish only a fully constructed
     * instance to other threads.
     */
    private volatile static AccountManager2 INSTANCE;

    private WeixinLoginBean cachedBean;

    public static AccountManager2 getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountManager2.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountManager2();
                }
            }
        }
        return INSTANCE;
    }

    public WeixinLoginBean getLoginBean() {
        if (cachedBean != null) {
            return cachedBean;
        }
        // With nothing stored the default is null; if parsing yields null the cache stays empty,
        // so the store is read again on the next call.
        String result = MMKVStore.getInstance().getStringOrDefault(StringCodec.decodeText(""), null);
        cachedBean = JSON.parseObject(result, WeixinLoginBean.class);
        return cachedBean;
    }

    public void saveLoginBean(WeixinLoginBean loginBean) {
        // A null bean changes nothing, not even the cached copy.
        if (loginBean == null) {
            return;
        }

        cachedBean = loginBean;
        ApiEndpoints.setAccessToken(loginBean.serveAccessToken);
        String loginInfo = JSON.toJSON(loginBean).toString();
        MMKVStore.getInstance().putString2(StringCodec.decodeText(""), loginInfo);
    }
}
