/*
 * Holds plain public settings for a component: an on switch that is off by default, a delay,
 * activity and service classes, and a logging switch.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;

import androidx.annotation.Keep;

@Keep
public class ComponentConfig {
    public boolean enabled = false; // 默认关闭
    public long delay;
    public Class<? extends Activity> activityClass;
    public Class<? extends Service> serviceClass;
    public boolean logEnabled = false;
}
