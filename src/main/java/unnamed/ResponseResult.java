/*
 * Immutable result holding a numeric code, a success flag and a message, each fixed by the
 * constructor.
 */
package unnamed;

public class ResponseResult extends BaseResponse {

    public final int code;
    public final boolean success;
    /**
     * 消息message.
     */
    public final String message;

    public ResponseResult(int code, boolean success, String msg) {
        this.code = code;
        this.success = success;
        message = msg;
    }
}
