/*
 * ContentObserver that reports every change to the IdentifierClient given at construction, passing
 * the fixed identifier id and name. If that client is null, it logs an error instead.
 */
package unnamed;

import android.database.ContentObserver;
import android.util.Log;

/**
 * 内容变化时通知客户端对应的标识符
 */
public class IdentifierObserver extends ContentObserver {

    private IdentifierClient client;

    private int identifierId;

    private String identifierName;

    private static final String TAG = "VMS_IDLG_SDK_Observer";

    public IdentifierObserver(IdentifierClient client, int identifier, String name) {
        // A null Handler means onChange is delivered directly rather than posted to a Looper
        // thread.
        super(null);
        this.client = client;
        this.identifierId = identifier;
        this.identifierName = name;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (client != null) {
            client.onIdentifierChanged(identifierId,identifierName);
        } else {
            Log.e(TAG, "mIdentifierIdClient is null");
        }
    }
}
