/*
 * Pairs a one-way cancel flag with an abstract progress hook; whoever drives the task must poll
 * isCancelled itself.
 */
package unnamed;

public abstract class CancelableProgressTask {

    private boolean cancelled = false;

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 取消任务
     */
    public void cancel() {
        cancelled = true;
    }

    protected abstract void onProgress(int percent, long downloaded, long total);
}
