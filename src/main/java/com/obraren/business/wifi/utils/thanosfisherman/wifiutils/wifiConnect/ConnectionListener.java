package com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect;

import androidx.annotation.NonNull;

public interface ConnectionListener {

    void success();

    void onError(@NonNull final ConnectionErrorCode errorCode);
}
