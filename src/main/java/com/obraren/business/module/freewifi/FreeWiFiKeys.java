/*
 * Holds two string constants, each decoded once when the interface is first initialized.
 */
package com.obraren.business.module.freewifi;

import com.obraren.app.StringCodec;

public interface FreeWiFiKeys {

    String promptKey = StringCodec.decodeText("");
    String resultKey = StringCodec.decodeText("");
}
