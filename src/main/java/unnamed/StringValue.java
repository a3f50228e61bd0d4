package unnamed;

import com.obraren.app.StringDecoder;

public class StringValue {
    private String value;

    public StringValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public interface ConstantKeys {
        String PRIMARY_KEY = StringDecoder.decode("");
        String SECONDARY_KEY = StringDecoder.decode("");
    }
}
