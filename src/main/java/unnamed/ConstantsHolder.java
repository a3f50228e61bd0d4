/*
 * Groups string constants in nested interfaces. Each value is produced by StringCodec.decodeText
 * when its interface is initialized.
 */
package unnamed;

import com.obraren.app.StringCodec;

public interface ConstantsHolder {
    interface AppConstants {
        String keyAppValue = StringCodec.decodeText("");

        interface AppConstantsSub {
            String keySubValue = StringCodec.decodeText("");
        }
    }

    interface LogConstants {
        String keyLogValue = StringCodec.decodeText("");

        interface LogConstantsNested {
            String keyLogNestedValue = StringCodec.decodeText("");
        }
    }
}
