/*
 * Launch handler that never launches anything: tryLaunch returns false for any input.
 */
package unnamed;

import android.content.Context;

public class NullIntentHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryLaunch(Context context, String appIntent) {
        return false;
    }
}
