package com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect;

import androidx.annotation.NonNull;

public interface ConnectionCallback {

    void onSuccess();

    void onFailure(@NonNull final ConnectionErrorCode errorCode);
}
