/*
 * Launch handler that declines every input by always returning false.
 */
package unnamed;

import android.content.Context;

public class NoopUrlHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String parsedUrl) {
        return false;
    }
}
