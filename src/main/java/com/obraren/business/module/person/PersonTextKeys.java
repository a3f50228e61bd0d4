/*
 * Seven shared text constants, each produced by StringCodec.decodeText once, when the interface is
 * initialized; readers use them as plain static fields.
 */
package com.obraren.business.module.person;

import com.obraren.app.StringCodec;

/**
 * @description:   常用
 */
public interface PersonTextKeys {

    String textKey1 = StringCodec.decodeText(
        ""
    );

    String textKey2 = StringCodec.decodeText(
        ""
    );

    String textKey3 = StringCodec.decodeText(
        ""
    );

    String textKey4 = StringCodec.decodeText(
        ""
    );

    String textKey5 = StringCodec.decodeText(
        ""
    );

    String textKey6 = StringCodec.decodeText(
        ""
    );

    String textKey7 = StringCodec.decodeText(
        ""
    );

}
