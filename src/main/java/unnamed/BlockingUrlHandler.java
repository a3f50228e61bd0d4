/*
 * A launch handler that takes no URL: tryLaunch returns false for every input.
 */
package unnamed;

import android.content.Context;

/**
 * 不处理任何url
 */
public class BlockingUrlHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String url) {
        return false;
    }

}
