/*
 * Holds string constants, each set by passing a literal to StringCodec.decodeText, grouped in an
 * outer interface and two nested ones. Every field is implicitly public, static and final. The
 * decoding therefore runs once per interface, during that interface's initialization, and callers
 * then read the stored result.
 */
package unnamed;

import com.obraren.app.StringCodec;

/**
 * These calls are not compile-time constants, so reading any field initializes this interface,
 * which runs all thirty-two decodeText calls in declaration order. An exception from one of them
 * surfaces as ExceptionInInitializerError and leaves the interface unusable.
 */
public interface EncryptedStrings {
    String encryptedString01 = StringCodec.decodeText("");
    String encryptedString02 = StringCodec.decodeText("");
    String encryptedString03 = StringCodec.decodeText("");
    String encryptedString04 = StringCodec.decodeText("");
    String encryptedString05 = StringCodec.decodeText("");
    String encryptedString06 = StringCodec.decodeText("");
    String encryptedString07 = StringCodec.decodeText("");
    String encryptedString08 = StringCodec.decodeText("");
    String encryptedString09 = StringCodec.decodeText("");
    String encryptedString10 = StringCodec.decodeText("");
    String encryptedString11 = StringCodec.decodeText("");
    String encryptedString12 = StringCodec.decodeText("");
    String encryptedString13 = StringCodec.decodeText("");
    String encryptedString14 = StringCodec.decodeText("");
    String encryptedString15 = StringCodec.decodeText("");
    String encryptedString16 = StringCodec.decodeText("");
    String encryptedString17 = StringCodec.decodeText("");
    String encryptedString18 = StringCodec.decodeText("");
    String encryptedString19 = StringCodec.decodeText("");
    String encryptedString20 = StringCodec.decodeText("");
    String encryptedString21 = StringCodec.decodeText("");
    String encryptedString22 = StringCodec.decodeText("");
    String encryptedString23 = StringCodec.decodeText("");
    String encryptedString24 = StringCodec.decodeText("");
    String encryptedString25 = StringCodec.decodeText("");
    String encryptedString26 = StringCodec.decodeText("");
    String encryptedString27 = StringCodec.decodeText("");
    String encryptedString28 = StringCodec.decodeText("");
    String encryptedString29 = StringCodec.decodeText("");
    String encryptedString30 = StringCodec.decodeText("");
    String encryptedString31 = StringCodec.decodeText("");
    String encryptedString32 = StringCodec.decodeText("");

    /**
     * Nested interfaces initialize on their own, so reading this field runs only its own
     * decodeText call and not the outer interface's calls.
     */
    interface EncryptedStringsA {
        String encryptedString = StringCodec.decodeText("");
    }

    interface EncryptedStringsB {
        String encryptedString1 = StringCodec.decodeText("");
        String encryptedString2 = StringCodec.decodeText("");
        String encryptedString3 = StringCodec.decodeText("");
        String encryptedString4 = StringCodec.decodeText("");
    }
}
