/*
 * Base for a progress notification: subclasses draw it in showNotification, while this class
 * stores the id, texts and progress values and fetches the NotificationManager lazily.
 * lastProgress is the value to show next and currentProgress the value last shown; notifyNow
 * compares the two and then syncs them.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public abstract class NotificationTask {

    private NotificationManager notificationManager;
    private int notificationId;
    private String title;
    private String contentText;

    private int max;

    private int progress;

    /**
     * Set only by setLastProgress or setLastProgressValue; this, not progress, is what notifyNow
     * passes to showNotification.
     */
    private int lastProgress = 0;

    private int currentProgress = 0;
    private int state;

    public NotificationTask(int notificationId, String title, String contentText) {
        this.notificationId = notificationId;
        this.title = title;
        this.contentText = contentText;
    }

    /**
     * 通知进度更新
     *
     * @param progress 当前进度
     * @param max      最大进度
     */
    public void update(int progress, int max) {
        this.progress = progress;
        this.max = max;
        // update stores progress and max, but the value shown comes from lastProgress, which must
        // be set separately for the notification to move.
        notifyNow(true);
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public boolean hasProgressChanged() {
        return currentProgress != lastProgress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getContentText() {
        return contentText;
    }

    public void cancel2() {
        // Cancels whatever id is current, so changing the id first leaves the old notification
        // showing.
        getNotificationManager().cancel(notificationId);
    }

    public void notifyNow(boolean showProgress) {
        // Argument order matters: the change flag is computed before syncCurrentFromLast copies
        // last into current. With last 40 and current 30 this passes true and 40; an immediate
        // repeat passes false and 40.
        showNotification(hasProgressChanged(), syncCurrentFromLast(), showProgress);
    }

    public int getNotificationId() {
        return notificationId;
    }

    public abstract void showNotification(boolean isProgressChanged, int progress, boolean showProgress);


    public String getTitle() {
        return title;
    }

    public void setLastProgress(int lastProgress) {
        this.lastProgress = lastProgress;
    }

    public int syncCurrentFromLast() {
        currentProgress = lastProgress;
        return currentProgress;
    }

    protected NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            // Fetched from AppContextHolder's context on first use and reused afterwards.
            this.notificationManager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return this.notificationManager;
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setLastProgressValue(int lastProgress) {
        this.lastProgress = lastProgress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
}
