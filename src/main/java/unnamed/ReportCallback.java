package unnamed;

/**
 * 数据上报回调接口
 */
public interface ReportCallback {

    /**
     * 无状态数据
     */
    int TYPE_NONE = 0;
    /**
     * 上报开始
     */
    int TYPE_START = 1;
    /**
     * 上报结束
     */
    int TYPE_END = 2;
    /**
     * 上报失败
     * @see #report(String, int, int, String, String)
     */
    int TYPE_FAILED = 3;

    /**
     * 回调上报结果
     *
     * @param reportKey   上报事件的业务key
     * @param reportStage  上报阶段
     *                     {@link #TYPE_NONE} 无状态数据
     *                     {@link #TYPE_START} 上报开始
     *                     {@link #TYPE_END} 上报结束
     *                     {@link #TYPE_FAILED} 上报失败
     * @param errorType    上报失败错误类型
     * @param errorMessage 上报失败错误信息
     * @param extra        附加信息
     */
    void report(String reportKey, int reportStage,
                int errorType, String errorMessage, String extra);
}
