/*
 * Holds shared constants: ten top-level string keys, four nested groups of string keys, and three
 * groups of small integer sizes. Each string is produced by StringCodec.decodeText when its class
 * or interface is first initialized. Fields of a nested interface are implicitly public, static
 * and final, so callers read them as AppConstants.ApiKeys.keyA and so on.
 */
package unnamed;

import com.obraren.app.StringCodec;

/**
 * 共通的常量定义
 */
public class AppConstants {

    /**
     * These are computed at class load rather than at compile time, so they are not compile-time
     * constants and cannot serve as switch case labels. An exception thrown inside decodeText
     * surfaces as an initialization error of AppConstants.
     */
    public static final String keyA = StringCodec.decodeText("");

    public static final String keyB = StringCodec.decodeText("");

    public static final String keyC = StringCodec.decodeText("");

    public static final String keyD = StringCodec.decodeText("");

    public static final String keyE = StringCodec.decodeText("");

    public static final String keyF = StringCodec.decodeText("");
    public static final String keyG = StringCodec.decodeText("");

    public static final String keyH = StringCodec.decodeText("");

    public static final String keyI = StringCodec.decodeText("");

    public static final String keyJ = StringCodec.decodeText("");

    /**
     * SpacingSizes and LayoutSizes hold the same pair of values, 8 and 4, under different names,
     * so changing one does not change the other.
     */
    public interface SpacingSizes {
        int sizeA = 8;
        int sizeB = 4;
    }

    public interface LayoutSizes {
        int largeSize = 8;
        int smallSize = 4;
    }

    public interface ViewSizes {
        int sizeA = 4;
        int sizeB = 8;
        int sizeC = 16;
        int sizeD = 4;
    }

    /**
     * The string keys in each nested interface are initialized when that interface is first used,
     * separately from the outer class's keys.
     */
    public interface ApiKeys {
        String keyA = StringCodec.decodeText("");
        String keyB = StringCodec.decodeText("");
        String keyC = StringCodec.decodeText("");
        String keyD = StringCodec.decodeText("");
    }

    public interface EventKeys {
        String keyA = StringCodec.decodeText("");
        String keyB = StringCodec.decodeText("");
        String keyC = StringCodec.decodeText("");
        String keyD = StringCodec.decodeText("");
    }

    public interface AdKeys {
        String keyA = StringCodec.decodeText("");
        String keyB = StringCodec.decodeText("");
        String keyC = StringCodec.decodeText("");
        String keyD = StringCodec.decodeText("");
    }

    public interface MiscKeys {
        String keyA = StringCodec.decodeText("");
    }

    public interface PrefKeys {
        String keyA = StringCodec.decodeText("");
        String keyB = StringCodec.decodeText("");
    }
}
