package unnamed;

import android.content.Context;

/**
 * A link in the LaunchHandler chain: tries its own launch, and hands the link on to the next
 * handler when it can't.
 */
public abstract class AbstractLaunchHandler implements LaunchHandler {

    private LaunchHandler next;

    @Override
    public void setNextLaunchHandle(LaunchHandler next) {
        this.next = next;
    }

    @Override
    public LaunchHandler getNextLaunchHandle() {
        return next;
    }

    @Override
    public boolean doLaunch(Context context, String href) {
        if (tryLaunch(context, href)) {
            return true;
        }
        return next != null && next.doLaunch(context, href);
    }

    public abstract boolean tryLaunch(Context context, String href);
}
