/*
 * Static helpers that hide, show, toggle and watch the soft keyboard through the system
 * InputMethodManager. Hiding acts on a window token, showing acts on the view itself, and the
 * delayed show posts that same show onto the view's message queue. Keyboard visibility is inferred
 * rather than queried: a global-layout listener compares the window's visible frame with the view
 * height and reports only when the inferred shown or hidden state flips.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils2 {

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftInput(View editText) {
		try {
			InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				// Flags of 0 hide the keyboard however it was shown; any exception is printed and
				// swallowed.
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftInputFromActivity(Activity activity) {
		if (activity == null) {
			return;
		}

		// The decor's root view supplies a token for the whole activity window, so no focused
		// field is needed.
		View view = activity.getWindow().getDecorView().getRootView();

		try {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册软键盘改变监听器
	 */
	public static void registerSoftInputChangedListener(final View view, final OnSoftInputChangedListener listener) {
		if (view == null || listener == null) {
			return;
		}
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Starting at -1 makes the first layout always pass the height-change check, while
			// hasShowValue starting false means an initially hidden keyboard reports nothing.
			int preDiff = -1; // heightDiff
			Rect localRect = new Rect();
			boolean hasShowValue = false;  // hasShowKeyboard

			@Override
			public void onGlobalLayout() {
				localRect.setEmpty();
				view.getWindowVisibleDisplayFrame(localRect);

				int rootViewVisibleHeight = localRect.height();
				int rootViewHeight = view.getHeight();

				int heightDiff = rootViewHeight - rootViewVisibleHeight;

				if (preDiff != heightDiff) {  // 高度改變
					// Shown when under 75% of the view is visible, e.g. height 2000 with 1400
					// visible gives 0.7, so showing with heightDiff 600; a zero height gives
					// Infinity or NaN, which both read as hidden.
					boolean isKeyboardShowing = rootViewVisibleHeight * 1.0f / rootViewHeight * 1.0f < 0.75f;
					if (isKeyboardShowing != hasShowValue) {  // 高度改變 且 隱藏顯示同時改變
						listener.onSoftInputChanged(heightDiff, isKeyboardShowing);
						hasShowValue = isKeyboardShowing;
					}
				}

				// Updated on every pass so the next layout compares against this one.
				preDiff = heightDiff;
			}
		});
	}

	public static void showSoftInput(final View view) {
		final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void showSoftInputDelayed(final View view, long time) {
		if (view == null) {
			return;
		}

		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyboardUtils2.showSoftInput(view);
			}
		}, time);
	}

	/**
	 * 切换软键盘显示状态
	 */
	public static void toggleSoftInput2(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public interface OnSoftInputChangedListener {
		/**
		 * @param height       键盘高度
		 * @param isKeyboardShown true, 表示键盘展示，隐藏反之
		 */
		void onSoftInputChanged(int height, boolean isKeyboardShown);
	}
}
