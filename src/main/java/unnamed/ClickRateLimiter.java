/*
 * Keeps the times of the last five calls and notifies a listener when five calls fall within one
 * second. The window then starts again from empty.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 类描述：调用频率限制
 *
 */
public class ClickRateLimiter {

  private static ClickRateLimiter instance;

  private final static int MAX_CALLS = 5;
  private final static long WINDOW_MILLIS = 1000;
  private long[] callTimestamps = new long[MAX_CALLS];

  private final RateLimitListener listener;

  public ClickRateLimiter(RateLimitListener listener) {
    this.listener = listener;
  }

  /**
   * Not synchronized; only the listener from the first call is kept.
   */
  public static ClickRateLimiter getInstance(RateLimitListener listener) {
    if (instance == null) {
      instance = new ClickRateLimiter(listener);
    }
    return instance;
  }

  public void recordCallAndCheck() {
    // 添加当前时间戳到数组中
    System.arraycopy(callTimestamps, 1, callTimestamps, 0, callTimestamps.length - 1);
    callTimestamps[callTimestamps.length - 1] = SystemClock.uptimeMillis();

    // 检查是否超过限制
    if (callTimestamps[0] >= SystemClock.uptimeMillis() - WINDOW_MILLIS) {
      // 如果超过限制，清空数组并通知监听
      callTimestamps = new long[MAX_CALLS];
      if (listener != null) {
        listener.onRateLimited();
      }
    }
  }


  public interface RateLimitListener {

    void onRateLimited();
  }

}
