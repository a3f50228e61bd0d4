/*
 * Reports whether the calling thread's Looper is the main Looper.
 */
package unnamed;

import android.os.Looper;

public final class ThreadUtils4 {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
