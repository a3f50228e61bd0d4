/*
 * Contract for storing an Application after init and handing back its context.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public interface AppContextHolder4 {
    void init(Application application);

    Context getApplicationContext();

    Application getApplication();
}
