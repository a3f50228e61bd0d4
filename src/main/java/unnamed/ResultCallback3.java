package unnamed;

public interface ResultCallback3<T> {

    /**
     * 成功
     *
     * @param data 返回的数据
     */
    void onSuccess(T data);

    /**
     * 失败
     *
     * @param message 失败原因
     */
    void onError(String message);

    /**
     * 取消
     */
    void onCancel();
}
