package com.obraren.business.web.inter;

import com.obraren.app.StringCodec;

public interface WebConstants {


    interface StorageKeys {
        String keyOne = StringCodec.decodeText("");

        String keyTwo = StringCodec.decodeText("");

        String keyThree = StringCodec.decodeText("");
    }

    interface WebActions {


        String action01 = StringCodec.decodeText("");

        String action02 = StringCodec.decodeText("");

        String action03 = StringCodec.decodeText("");

        String action04 = StringCodec.decodeText("");

        String action05 = StringCodec.decodeText("");

        String action06 = StringCodec.decodeText("");

        String action07 = StringCodec.decodeText("");

        String action08 = StringCodec.decodeText("");

        String action09 = StringCodec.decodeText("");

        String action10 = StringCodec.decodeText("");

        String action11 = StringCodec.decodeText("");

        String action12 = StringCodec.decodeText("");

        String action13 = StringCodec.decodeText("");

        String action14 = StringCodec.decodeText("");

        String action15 = StringCodec.decodeText("");

        String action16 = StringCodec.decodeText("");

        String action17 = StringCodec.decodeText("");

    }

    interface CallKeys {

        String eventOne = StringCodec.decodeText("");

        String eventTwo = StringCodec.decodeText("");

        String eventThree = StringCodec.decodeText("");

        String eventFour = StringCodec.decodeText("");

    }

    interface IntConstants {
        int codeOne = 1;
        int codeTwo = 2;
        int codeThree = 3;
        int codeFour = 4;
    }

}
