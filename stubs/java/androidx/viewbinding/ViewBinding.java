// Stand-in for androidx.databinding:viewbinding (only on Google's repository, which the registries reached here
// don't include): the one interface that generated and hand-written view bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
