/*
 * Declares twelve string constants, each produced by StringCodec.decodeText during interface
 * initialization. Their values are therefore fixed at run time, not inlined by the compiler as
 * literals.
 */
package unnamed;

import com.obraren.app.StringCodec;

public interface KeyConstants {

	String KEY_01 = StringCodec.decodeText("");
	String KEY_02 = StringCodec.decodeText("");
	String KEY_03 = StringCodec.decodeText("");
	String KEY_04 = StringCodec.decodeText("");
	String KEY_05 = StringCodec.decodeText("");
	String KEY_06 = StringCodec.decodeText("");
	String KEY_07 = StringCodec.decodeText("");
	String KEY_08 = StringCodec.decodeText("");
	String KEY_09 = StringCodec.decodeText("");
	String KEY_10 = StringCodec.decodeText("");
	String KEY_11 = StringCodec.decodeText("");
	String KEY_12 = StringCodec.decodeText("");
}
