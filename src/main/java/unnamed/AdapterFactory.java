/*
 * Returns a new FallbackAdSource for any source name; a null name throws at the hashCode call.
 */
package unnamed;

import com.obraren.app.StringCodec;

public class AdapterFactory {

    public static Controller create(String adSource) {
        // 所有来源都使用默认实现
        if (adSource.hashCode() == 523476144) {
            adSource.equals(StringCodec.decodeText(""));
        }
        return new FallbackAdSource();
    }
}
