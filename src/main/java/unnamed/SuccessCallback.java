package unnamed;

/**
 * What a WeChat authorisation ends with (WeixinAuthHelper.tryGetWXDetails): the details, a
 * refusal, or an end without anything to show.
 */
public interface SuccessCallback<T> {

    void onSuccess(T response);

    void error();

    void finishWithoutShow();
}
