/*
 * Connects download-listener callbacks to a ManagedItemRegistry that holds one NotificationTask
 * per task id. Subclasses supply createModel, and dispatchCompleted stores the entry it builds.
 * Progress callbacks push the task's counts into the registry, and state callbacks record the
 * task's status. Three callbacks end an item by recording its status and calling cancel2 on the
 * stored model. Subclasses can skip tasks through isIgnored and shouldIgnore, which both default
 * to false.
 */
package unnamed;

import com.liulishuo.filedownloader.u2cc;
import com.liulishuo.filedownloader.u31f6;
import com.liulishuo.filedownloader.u464;

public abstract class TaskListenerAdapter extends u2cc {
    private final ManagedItemRegistry helper;

    /**
     * The registry is required up front because every handling path writes to it.
     */
    public TaskListenerAdapter(final ManagedItemRegistry helper) {
        if (helper == null) {
            throw new IllegalArgumentException("helper must not be null!");
        }
        this.helper = helper;
    }

    /**
     * Id 0 is skipped, and so is an id the running-task lookup does not return; otherwise the
     * found entry's task goes through dispatchCompleted.
     */
    public void dispatchById(final int id) {
        if (id == 0) {
            return;
        }
        final u464.u43f runningTask =
                u31f6.ˍ().ሼ(id);
        if (runningTask == null) {
            return;
        }
        this.dispatchCompleted(runningTask.ᆕ());
    }

    protected boolean isIgnored(final u464 task) {
        return false;
    }


    @Override
    protected void ˍ(u464 task) {
        super.ˍ(task);
        updateItemState(task);
    }

    public void dispatchCompleted(final u464 task) {
        if (isIgnored(task)) {
            return;
        }
        // createModel may return null, and then nothing is stored.
        final NotificationTask model = this.createModel(task);
        if (model != null) {
            this.helper.put(model);
        }
    }

    @Override
    protected void п(u464 task) {
        finishItem(task);
    }

    public ManagedItemRegistry getHelper() {
        return this.helper;
    }

    public void onProgressUpdate(final u464 task, final int soFar, final int total) {
        if (isIgnored(task)) {
            return;
        }
        // Stores counts read from the task itself, not the soFar and total arguments.
        this.helper.updateAndSetState(task.getId(), task.ᩂ(), task.ㇶ());
    }

    @Override
    protected void ሼ(u464 task, int soFarBytes,
                     int totalBytes) {
        onProgressUpdate(task, soFarBytes, totalBytes);
    }

    @Override
    protected void ጩ(u464 task, int soFarBytes, int totalBytes) {
        dispatchCompleted(task);
        updateItemState(task);
    }

    @Override
    protected void ᢟ(u464 task, int soFarBytes, int totalBytes) {
        finishItem(task);
    }

    @Override
    protected void Ṹ(u464 task, Throwable e, int soFarBytes,
                     int totalBytes) {
        super.Ṹ(task, e, soFarBytes, totalBytes);
        updateItemState(task);
    }

    public void updateItemState(u464 task) {
        if (isIgnored(task)) {
            return;
        }
        helper.setStateAndStop(task.getId(), task.getStatus());
    }

    public void finishItem(u464 task) {
        if (isIgnored(task)) {
            return;
        }
        helper.setStateAndStop(task.getId(), task.getStatus());
        // The status is stored before the model is fetched, so the registry holds it even when
        // shouldIgnore skips the cancel.
        final NotificationTask model = helper.get(task.getId());
        if (shouldIgnore(task, model)) {
            return;
        }
        if (model != null) {
            model.cancel2();
        }
    }

    protected boolean shouldIgnore(u464 task,
                                   NotificationTask model) {
        return false;
    }

    protected abstract NotificationTask createModel(u464 task);

    @Override
    protected void ℕ(u464 task, Throwable e) {
        finishItem(task);
    }

    @Override
    protected void ㇶ(u464 task) {

    }

    @Override
    protected void Ѥ(u464 task) {

    }
}
