/*
 * Exception carrying an integer code, with zero named as the code for no error.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.BaseException;

public class CodedException extends BaseException {

    public static final int NO_ERROR = 0;

    public CodedException() {
        super();
    }

    public CodedException(int code) {
        super(code);
    }

    public CodedException(int code, String msg) {
        super(code, msg);
    }
}
