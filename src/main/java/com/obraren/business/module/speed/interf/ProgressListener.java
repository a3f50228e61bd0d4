package com.obraren.business.module.speed.interf;

/**
 * 网络请求进度监听接口
 */
public interface ProgressListener {
    /**
     * 进度监听算法
     *
     * @param currentBytes 当前进度
     * @param contentLength 总长度
     * @param done 当前是否完成
     */
    void onProgress(long currentBytes, long contentLength, boolean done);

    /**
     * 任务状态
     * @return true:取消，false:正常
     */
    boolean isCancelled();

    /**
     * 取消
     */
    void cancel();
}
