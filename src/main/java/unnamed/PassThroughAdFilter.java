/*
 * Launch handler that declines every launch by always returning false.
 */
package unnamed;

import android.content.Context;

public class PassThroughAdFilter extends AbstractLaunchHandler{

    @Override
    public boolean tryLaunch(Context context, String signature) {
        return false;
    }
}
