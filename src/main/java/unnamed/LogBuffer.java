/*
 * Process-wide singleton that buffers timestamped log entries in a queue capped at 1000, dropping
 * the oldest when full, and on flush drains them on a background thread into one text report
 * headed by common network parameters. log and flush share the enabled, level, flushing and
 * pendingFlush flags: a flush requested before the queue is full is remembered, and log triggers
 * it once the queue reaches 1000 entries. While flushing is true, log ignores new messages.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.net.NetParamsUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;

/**
 * 缓存log
 */
public class LogBuffer {
    private static final int MAX_QUEUE_SIZE = 1000;
    /**
     * Double-checked locking in getInstance; volatile makes the constructed instance visible to
     * other threads before they read it.
     */
    private static volatile LogBuffer instance;
    private volatile boolean flushing = false;
    private volatile boolean pendingFlush = false;
    private volatile boolean enabled = false;
    private volatile int level = 5;
    DateFormat dateFormat = new SimpleDateFormat(StringCodec.decode(""));
    /**
     * One Date object is reused for every entry in buildReport rather than allocating one per
     * line.
     */
    Date date = new Date();

    public static LogBuffer getInstance() {
        if (instance == null) {
            synchronized (LogBuffer.class) {
                if (instance == null) {
                    instance = new LogBuffer();
                }
            }
        }
        return instance;
    }

    /**
     * The capacity of 1000 matches the cap that log enforces, so the deque does not need to grow.
     */
    private Deque<TimestampedLabel> entries = new ArrayDeque<>(MAX_QUEUE_SIZE);

    private LogBuffer() {
    }

    private void buildReport() {
        StringBuilder sb = new StringBuilder();
        sb.append(NetParamsUtils.getCommonParams(BaseApplicationProxy.getContext()).toString());
        sb.append("\n\n");
        int index = 1;
        TimestampedLabel entry;
        // pollFirst empties the queue while the report is built, numbering entries from 1 in
        // insertion order.
        while ((entry = entries.pollFirst()) != null) {
            date.setTime(entry.getTimestamp());
            sb.append(StringCodec.decode(""));
            sb.append(index);
            sb.append(" ");
            sb.append(dateFormat.format(date));
            sb.append(StringCodec.decode(""));
            sb.append(entry.getLabel());
            sb.append("\n");
            index++;
        }
    }

    public void log(String tag, String formatInfo) {
        // Messages with one particular tag are dropped before any other check.
        if (TextUtils.equals(tag, StringCodec.decode(""))) {
            return;
        }

        if (!enabled) {
            return;
        }

        if (flushing) {
            // 等待缓冲区刷新
            return;
        }

        // A level below 1 discards everything already buffered, not just this message.
        if (level < 1) {
            // 等级低于1时清空缓存区中的文本
            entries.clear();
            return;
        } else {
            TimestampedLabel w = null;
            // At the cap the oldest entry is removed and its object is reused for the new message,
            // so the size stays at 1000; e.g. the 1001st call evicts the first entry.
            if (entries.size() >= MAX_QUEUE_SIZE) {
                w = entries.pollFirst();
            }
            if (w == null) {
                w = new TimestampedLabel();
            }
            w.setLabel(formatInfo);
            w.setTimestamp(System.currentTimeMillis());
            entries.offerLast(w);
            // A flush request made earlier fires as soon as the queue is full again.
            if (pendingFlush && entries.size() >= MAX_QUEUE_SIZE) {
                flush();
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void flush() {
        // Only a full queue is reported; otherwise the request is stored in pendingFlush, unless a
        // flush is already running.
        if (enabled && !flushing && level > 0 && entries.size() >= MAX_QUEUE_SIZE) {
            flushing = true;
            ThreadUtils2.runInBackground(() -> buildReport());
        } else if (!flushing) {
            // 条件未满足, 等缓冲区满后再刷新
            pendingFlush = true;
        }
    }

}
