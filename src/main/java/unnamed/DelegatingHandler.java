/*
 * Passes each message to the wrapped Handler's handleMessage on this handler's looper, then
 * catches and prints any Exception so it does not escape the message loop.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class DelegatingHandler extends Handler {
    private Handler delegate;

    public DelegatingHandler(Handler handler) {
        this.delegate = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            delegate.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
