/*
 * Holds one top-level mutable value, set at load from StringCodec.decodeText, which any caller can
 * reassign.
 */
package unnamed

import com.obraren.app.StringCodec

var configValue = StringCodec.decodeText("")
