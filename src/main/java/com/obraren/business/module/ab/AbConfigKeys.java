/*
 * Holds constants that tell A/B experiments apart. Each nested config pairs an int grouping code,
 * the kind AbTestManager looks up in its cache, with one to three keys decoded through StringCodec
 * when the interface is first initialized.
 */
package com.obraren.business.module.ab;

import com.obraren.app.StringCodec;

/**
 * ab配置中需要区别的标识
 *
 */
public interface AbConfigKeys {
    interface PrimaryConfig {
        /**
         * ab配置中区分的code
         */
        int code = 104;

        /**
         * Decoded once at class initialization; several configs share this same encoded literal.
         */
        String key = StringCodec.decodeText("bw==");
    }

    interface SecondaryConfig {
        /**
         * ab配置中区分的code
         */
        int code = 102;

        String key = StringCodec.decodeText("bw==");
    }

    interface TertiaryConfig {
        /**
         * ab配置中区分的code
         */
        int code = 109;

        String key = StringCodec.decodeText("bw==");

        /**
         * A second key for configs that need more than one value.
         */
        String extraKey = StringCodec.decodeText("bA==");
    }

    interface QuaternaryConfig {
        /**
         * ab配置中区分的code
         */
        int code = 71;

        String key = StringCodec.decodeText("bw==");
    }

    interface QuinaryConfig {
        /**
         * ab配置中区分的code
         */
        int code = 58;

        String key = StringCodec.decodeText("bA==");

        String extraKey = StringCodec.decodeText("bw==");

        /**
         * Only this config defines a third key.
         */
        String thirdKey = StringCodec.decodeText("bg==");
    }

    interface SenaryConfig {
        /**
         * ab配置中区分的code
         */
        int code = 57;

        String key = StringCodec.decodeText("bA==");

        String extraKey = StringCodec.decodeText("bw==");

    }

}
