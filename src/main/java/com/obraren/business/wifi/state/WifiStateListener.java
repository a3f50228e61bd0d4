package com.obraren.business.wifi.state;

import unnamed.WifiInfoHolder;

public interface WifiStateListener {

    void onStateEvent(WifiInfoHolder state);

    void onIdle();

    void onStateUpdate(WifiInfoHolder state);

    void onError();

    void onComplete();

}
