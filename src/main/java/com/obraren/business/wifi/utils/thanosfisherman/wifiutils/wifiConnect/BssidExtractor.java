package com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect;

import android.net.wifi.ScanResult;

import unnamed.FunctionMapper;
import unnamed.Functions;

/**
 * Maps ScanResult to BSSID string.
 */
public final class BssidExtractor implements FunctionMapper {

    public static final BssidExtractor INSTANCE = new BssidExtractor();

    private BssidExtractor() { }

    @Override
    public final Object apply(Object scanResult) {
        return ((ScanResult) scanResult).BSSID;
    }

    @Override
    public FunctionMapper compose(FunctionMapper before) {
        return Functions.compose(this, before);
    }

    @Override
    public FunctionMapper andThen(FunctionMapper after) {
        return Functions.andThen(this, after);
    }
}
