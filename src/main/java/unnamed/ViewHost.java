/*
 * Gives a component a context and a container view group, plus a release hook to call when done.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface ViewHost {

    Context getContext();

    ViewGroup getContainer();

    void release();

}
