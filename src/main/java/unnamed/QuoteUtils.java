/*
 * Wraps a string in a decoded prefix and suffix unless it already starts and ends with a double
 * quote. Null or empty input gives an empty string.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.app.StringCodec;

public class QuoteUtils {


    /**
     * 若参数值首尾不都是符号“"”，则在两端拼接前后缀
     *
     * @param srcStr 值
     */
    @NonNull
    public static String wrapIfNeeded(@NonNull String srcStr) {
        if (TextUtils.isEmpty(srcStr)) {
            return "";
        } else {

            int tailIndex = srcStr.length() - 1;

            // Cannot be true after the isEmpty check, because a non-empty string has a tailIndex
            // of at least 0.
            if (tailIndex < 0) {
                return srcStr;

            }

            char first = srcStr.charAt(0);
            char end = srcStr.charAt(tailIndex);


            // A one-character string made of a single double quote has first and end both at index
            // 0, so it counts as already wrapped and is returned unchanged.
            if ((first == '"') && (end == '"')) {
                return srcStr;

            }

            return StringCodec.decode("Dw==") + srcStr +  StringCodec.decode("Dw==");
        }
    }
}
