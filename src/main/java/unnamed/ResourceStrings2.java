/*
 * Holds 18 shared string constants, each produced by StringCodec.decodeText when the interface is
 * initialized.
 */
package unnamed;

import com.obraren.app.StringCodec;

public interface ResourceStrings2 {

    /**
     * Interface fields are implicitly public static final, but these are not compile-time
     * constants, so they are read at run time and the first access initializes all of them in
     * declaration order.
     */
    String stringResource01 = StringCodec.decodeText("");
    String stringResource02 = StringCodec.decodeText("");
    String stringResource03 = StringCodec.decodeText("");
    String stringResource04 = StringCodec.decodeText("");
    String stringResource05 = StringCodec.decodeText("");
    String stringResource06 = StringCodec.decodeText("");
    String stringResource07 = StringCodec.decodeText("");
    String stringResource08 = StringCodec.decodeText("");
    String stringResource09 = StringCodec.decodeText("");
    String stringResource10 = StringCodec.decodeText("");
    String stringResource11 = StringCodec.decodeText("");
    String stringResource12 = StringCodec.decodeText("");
    String stringResource13 = StringCodec.decodeText("");
    String stringResource14 = StringCodec.decodeText("");
    String stringResource15 = StringCodec.decodeText("");
    String stringResource16 = StringCodec.decodeText("");
    String stringResource17 = StringCodec.decodeText("");
    String stringResource18 = StringCodec.decodeText("");
}
