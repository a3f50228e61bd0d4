/*
 * Wraps a base string between a decoded prefix and one of two resource strings; the two methods
 * differ only in the suffix.
 */
package unnamed;

import static com.obraren.app.StringCodec.decodeText;

public final class StringDecorator {

    public static String withPrimarySuffix(String base) {
        return decodeText("") + base + ResourceStrings2.stringResource02;
    }

    public static String withSecondarySuffix(String base) {
        return decodeText("") + base + ResourceStrings2.stringResource01;
    }
}
