/*
 * Runnable that, on run, calls McsCore.retrySlot for its owner and slot only when u123c.ⳑ().ぴ()
 * returns false. Any Throwable is passed to ErrorReporter instead of being propagated.
 */
package unnamed;

import com.mob.mcl.c.u123c;

class DelayedRetryTask implements Runnable {
    final McsCore owner;
    final int slot;

    DelayedRetryTask(final McsCore owner, final int slot) {
        this.owner = owner;
        this.slot = slot;
    }

    @Override
    public void run() {
        try {
            if (!u123c.ⳑ().ぴ()) {
                McsCore.retrySlot(this.owner, this.slot);
            }
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
        }
    }
}
