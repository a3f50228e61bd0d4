/*
 * Immutable wrapper around one string, with a nested interface holding two decoded key constants
 * that are computed when that interface is initialized.
 */
package unnamed;

import com.obraren.app.StringCodec;

public class StringValue {
    private String value;

    public StringValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public interface ConstantKeys {
        String PRIMARY_KEY = StringCodec.decode("");
        String SECONDARY_KEY = StringCodec.decode("");
    }
}
