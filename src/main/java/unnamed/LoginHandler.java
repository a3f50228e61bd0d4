package unnamed;

import android.app.Activity;

/** One way of logging in; the result goes to the callback. */
public interface LoginHandler<T> {

    void login(Activity activity, ResultCallback<T> callback);
}
