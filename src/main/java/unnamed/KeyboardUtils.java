/*
 * Hides the soft keyboard for a given window through the system input method service.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * 描述：软键盘工具类
 */
public class KeyboardUtils {
    /**
     * 隐藏软键盘
     *
     * @param context 环境
     * @param window  窗口
     */
    public static void hideKeyboard(Context context, Window window) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null instead of creating a decor view, so a window with no view
        // yet, or a missing service, leaves the keyboard untouched.
        View view = window.peekDecorView();
        if (view != null && imm != null){
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
