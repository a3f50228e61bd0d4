package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Makes a view a page's back button: a tap goes back from the activity that shows it.
 */
public class BackButtonHelper {

    public static void bind(View view) {
        view.setOnClickListener(v -> {
            Context context = v.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        });
    }
}
