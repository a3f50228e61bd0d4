/*
 * Measures download speed and runs a shell command through PingTask. start2 resets the sample
 * state, runs the command on its own thread and, when a ProgressListener is set, fetches the test
 * URL through a progress-reporting OkHttp client. Progress updates become running averages kept in
 * samples. finishTest hands their mean to the listener once the download completes, the sample
 * limit is reached or the request fails. cancel stops the call, sets cancelled so the stream
 * reader and handlers stop, and clears pending main-thread posts. Instances come only from
 * Builder.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import com.obraren.app.StringCodec;
import com.obraren.tool.network.ApiEndpoints;
import com.obraren.business.module.speed.interf.HandlerProgressListener;
import com.obraren.business.module.speed.interf.MessageTimer;
import com.obraren.business.module.speed.interf.ProgressClientFactory;

public class SpeedTester {

  /**
   * The request in flight, kept so cancel can stop it; it is null until startDownload runs.
   */
  private Call call;
  // a blank test address (the builder's) goes where a blank path goes: the app's server itself
  private String url = ApiEndpoints.getUrl("");
  /**
   * Full command line for PingTask, built by Builder as a decoded prefix plus the given command;
   * it stays null when none is set.
   */
  private String command;

  /**
   * Maps sample number to the running average at that sample; start2 replaces it with a new array
   * on each run.
   */
  private SparseArray<Long> samples = new SparseArray<>();
  private long delayMillis;
  private ResultCallback callback;
  /**
   * Upper limit on recorded samples; reaching it ends the test.
   */
  private int maxCount;
  private long average = 0;
  private int sampleCount = 0;
  /**
   * Set by cancel and read by the timeout handler, the failure callback and readStream, which runs
   * on an OkHttp callback thread.
   */
  private boolean cancelled = false;
  private ProgressListener listener;

  private OkHttpClient client;

  /**
   * The what code of the timeout message; 0x03E8 is 1000.
   */
  private static final int MSG_TIMEOUT = 0x03E8;

  /**
   * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
   * that creates the tester.
   */
  private Handler timeoutHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == MSG_TIMEOUT) {
        if (cancelled) {
          return;
        }
        finishTest(0, false);
      }
    }
  };

  public static final class Builder {

    private String url = StringCodec.decodeText("");
    private String command = StringCodec.decodeText("");
    private int count = 1000;
    private static final int DEFAULT_INTERVAL = 1000;

    /**
     * Default timeout of 1000 * 1005 ms, i.e. 1,005,000 ms, about 16.75 minutes.
     */
    private long delayMillis = DEFAULT_INTERVAL * 1005;
    private ResultCallback callback;
    private ProgressListener progressListener;
    private static final String DEFAULT_TAG = StringCodec.decodeText("");
    private static final String DEFAULT_SUFFIX = StringCodec.decodeText("");

    public SpeedTester build2() {
      SpeedTester speedTester = new SpeedTester();
      applyTo(speedTester);
      return speedTester;
    }

    /**
     * 设置Callback。
     */
    public Builder setCallback(ResultCallback callback) {
      this.callback = callback;
      return this;
    }

    /**
     * 设置测速地址
     */
    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    /**
     * 设置超时时间（毫秒）。
     */
    public Builder setDelayMillis(long delayMillis) {
      this.delayMillis = delayMillis;
      return this;
    }

    /**
     * 设置测速次数。
     */
    public Builder setCount(int count) {
      this.count = count;
      return this;
    }

    /**
     * 设置测速进度监听器。
     */
    public Builder setProgressListener(ProgressListener listener) {
      this.progressListener = listener;
      return this;
    }

    /**
     * 设置测试命令。
     */
    public Builder setCommand(String command) {
      this.command = command;
      return this;
    }


    private void applyTo(SpeedTester speedTester) {
      if (!TextUtils.isEmpty(command)) {
        speedTester.command = StringCodec.decodeText("") + command;
      }
      if (!TextUtils.isEmpty(url)) {
        speedTester.url = url;
      }
      // Only non-empty strings, non-zero numbers and non-null callbacks overwrite the tester's
      // fields. e.g. setCount(0) leaves maxCount at 0, so the first progress update records
      // nothing and ends the test.
      if (0 != count) {
        speedTester.maxCount = count;
      }
      if (0 != delayMillis) {
        speedTester.delayMillis = delayMillis;
      }
      if (null != callback) {
        speedTester.callback = callback;
      }
      if (null != progressListener) {
        speedTester.listener = progressListener;
      }
    }
  }


  /**
   * 记录采样点。
   */
  private void recordSample(long updateCurLen, boolean done) {
    // average is the progress value divided by the sample number, not a rate over time; e.g. 3000
    // at the third update gives 1000, and the listener gets 1000 and 250.
    if (sampleCount < maxCount) {
      average = updateCurLen / (sampleCount + 1);
      samples.put(sampleCount, average);
      sampleCount++;
      if (listener != null) {
        listener.onProgress(average, average / 4);
      }
    }
    // Example: with maxCount 3 the third sample makes sampleCount 3, so done is passed as true and
    // the test ends; before that the callback's own done flag decides.
    finishTest(updateCurLen, sampleCount < maxCount ? done : true);
  }

  /**
   * Posts back to the thread that created the tester; cancel clears every pending post, including
   * a failure report or ping result not yet delivered.
   */
  private Handler mainHandler = new Handler();

  /**
   * 开始数据下载。
   */

  private void startDownload() {

    MessageTimer.schedule(timeoutHandler, MSG_TIMEOUT, delayMillis);

    HandlerProgressListener handlerProgressListener = new HandlerProgressListener() {

      @Override
      public void onUpdate(int id, long progress, long total, boolean done) {
        recordSample(progress, done);
      }

      @Override
      public void onStart(int id, long progress, long total, boolean done) {
        super.onStart(id, progress, total, done);
        if (listener != null) {
          listener.onStart();
        }
      }

      @Override
      public void onDone(int id, long progress, long total, boolean done) {
        super.onDone(id, progress, total, done);
        // 下载结束。
        finishTest(progress, done);
      }

    };


    // FORCE_NETWORK skips the HTTP cache, so the measured bytes come from the network.
    Request request = new Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK).build();
    call = ProgressClientFactory.create(client, handlerProgressListener).newCall(request);
    // 执行httpGet。打开连接
    call.enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(@NotNull Call call, @NotNull IOException e) {
        // a failed download ends the test with no result (a cancel by the user ends it already)
        mainHandler.post(() -> {
          if (!cancelled) {
            finishTest(0, true);
          }
        });
      }

      @Override
      public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
        // The body is read and thrown away by readStream, which stops early once the test is
        // cancelled.
        if(response.body() != null){
          InputStream body = response.body().byteStream();
          readStream(body);
        }

      }
    });
  }

  /**
   * Runs PingTask on a new thread and posts its result to mainHandler, so onPingResult runs on the
   * tester's thread.
   */
  private void runCommand(String command) {
    try {
      PingTask pingTask = new PingTask(command) {
        private void notifyResult() {
          if (null != SpeedTester.this.callback) {
            callback.onPingResult(getResult());
          }
        }

        @Override
        public void run() {
          super.run();
          mainHandler.post(() -> notifyResult());
        }
      };
      new Thread(pingTask).start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 完成测速。
   */
  private void finishTest(long finishedLen, boolean done) {
    // Only a done call has any effect: it cancels the request, then reports the mean of the stored
    // averages, or finishedLen when there are none, each with a quarter of it; e.g. samples 1000,
    // 2000 and 3000 give onFinish(2000, 500).
    if (done) {
      cancel();
      long sum = 0;
      // Keys were put as 0..sampleCount-1 in order, so get(i) finds each stored sample.
      for (int i = 0; i < samples.size(); i++) {
        sum += samples.get(i);
      }
      if (listener != null) {
        if (samples.size() > 0) {
          listener.onFinish(sum / samples.size(), sum / samples.size() / 4);
        } else {
          if (0 != finishedLen) {
            listener.onFinish(finishedLen, finishedLen / 4);
          } else {
            listener.onFinish(0, 0);
          }
        }
        // With the listener cleared, later done calls report nothing; start2 does not restore it,
        // so later runs on this tester only run the command.
        listener = null;
        MessageTimer.cancel(timeoutHandler, MSG_TIMEOUT);
      }
    }
  }

  /**
   * 读取流数据。
   */
  private void readStream(InputStream streamIn) throws IOException {
    // Reads and drops 1 KB chunks until the end of the stream or a cancel, checking cancelled
    // before each read.
    byte buffer[] = new byte[1024];
    while (true) {
      if (cancelled) {
        break;
      }
      if (streamIn.read(buffer, 0, 1024) == -1) {
        break;
      }
    }
  }

  /**
   * 获取随机因子。
   */
  private double randomFactor() {
    // nextInt(5) gives 0..4, so the result is one of 0.8, 0.9, 1.0, 1.1 or 1.2.
    Random random = new Random();
    double randomFactor = (8 + random.nextInt(5)) / 10.0;
    return randomFactor;
  }

  /**
   * 取消下载。
   */
  public void cancel() {
    // Can be called before start2: call is null then, and only the flag and the pending messages
    // are reset.
    if (call != null) {
      call.cancel();
    }
    cancelled = true;
    MessageTimer.cancel(timeoutHandler, MSG_TIMEOUT);
    mainHandler.removeCallbacksAndMessages(null);
  }

  /**
   * 开始测速。测试结果通过注册的回调返回。
   */
  public void start2() {

    // Resets the sample state for a new run; the download part runs only when a listener is set,
    // so without one only the command runs.
    sampleCount = 0;
    average = 0;
    cancelled = false;
    samples = new SparseArray<>();
    runCommand(command);
    if (listener != null) {
      startDownload();
    }
  }

  /**
   * Runs the command as a process and keeps field 4 of the first output line that contains the
   * decoded marker, split on the decoded pattern. It records whether the process exited with 0;
   * any exception, such as a line with too few fields, leaves succeeded false.
   */
  public static class PingTask implements Runnable {

    private boolean succeeded;

    private final String command;

    private String result;

    public PingTask(String command) {
      this.command = command;
    }

    @Override
    public void run() {
      try {
        Process process = Runtime.getRuntime().exec(command);
        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = in.readLine()) != null) {
          if (line.contains(StringCodec.decodeText(""))) {
            String[] split = line.split(StringCodec.decodeText(""));
            setResult(split[4]);
            break;
          }
        }
        boolean succeeded = process.waitFor() == 0;
        setSucceeded(succeeded);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }


    public String getResult() {
      return result;
    }

    public boolean isSucceeded() {
      return succeeded;
    }


    public void setSucceeded(boolean succeeded) {
      this.succeeded = succeeded;
    }

    public void setResult(String result) {
      this.result = result;
    }

  }

  /**
   * Called on the tester's thread; result is null when no line matched or the command failed
   * before a match.
   */
  public interface ResultCallback {
    void onPingResult(String result);
  }

  /**
   * 进度回调接口。
   */
  public interface ProgressListener {
    void onStart();

    /**
     * 测速结束回调。
     */
    void onFinish(long currentLen, long contentLength);

    /**
     * Both values come from recordSample: the running average and a quarter of it.
     */
    void onProgress(long currentLen, long contentLength);

  }

  /**
   * Private, so instances come only from Builder.build2; the client allows 5 s to connect, 30 s
   * between reads and 2 s for writes.
   */
  private SpeedTester() {
    client = new OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(2, TimeUnit.SECONDS)
        .build();
  }
}
