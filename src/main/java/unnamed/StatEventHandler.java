/*
 * Posts statistics work to a Handler made by StatHelper.newHandler, so all database work in
 * handleMessage runs on that handler's thread, in the order the messages were sent. The
 * package-private methods recordStat, addStats, scheduleInit, flush and flushWithThreshold only
 * build and post messages; handleMessage does the inserts, the cleanup and the threshold flushes
 * through StatRepository's DAO. When a flush reaches its threshold, the instance itself is passed
 * to runInTransaction as the Callable, so call() reads the stats and marks them uploaded in one
 * transaction, and the resulting list goes to StatStore. Before each message it also tries to wrap
 * a Runnable inside Room's InvalidationTracker, through reflection, so that its exceptions are
 * logged instead of thrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.obraren.sceneadsdk.base.net.NetJsonUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.SessionUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;
import com.obraren.sceneadsdk.statistics.cache.repository.StatRepository;
import com.obraren.app.StringCodec;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 处理事件逻辑
 */
final class StatEventHandler implements Handler.Callback, Callable<List<Stat>> {

    /**
     * 初始化
     */
    private static final int MSG_INIT = 101;

    /**
     * 添加事件
     */
    private static final int MSG_ADD_BATCH = 102;

    /**
     * 检测事件是否达到指定数量，如果达到则取出交给{@link #store}。
     */
    private static final int MSG_FLUSH_THRESHOLD = 103;

    /**
     * 插入一个事件
     */
    private static final int MSG_RECORD_STAT = 104;

    private final Handler handler;

    /**
     * Receives each list that a threshold flush takes out of the database.
     */
    private final StatStore store;

    /**
     * Can be null; handleMessage checks it before use.
     */
    private final FlushCallback flushCallback;

    /**
     * Set only after the Runnable has been replaced. If the field lookup fails or the field is
     * null, the attempt is repeated on the next message.
     */
    private volatile boolean hooked = false;

    /**
     * 替换InvalidationTracker中的Runnable，捕获其运行时抛出的异常
     */
    private void hookInvalidationTracker() {
        if (hooked) {
            return;
        }

        try {
            InvalidationTracker invalidationTracker = StatRepository.getDatabase().getInvalidationTracker();
            // Any failure to find or read the field goes to the outer catch and leaves hooked
            // false.
            Field declaredField = invalidationTracker.getClass().getDeclaredField(StringCodec.decodeText(""));
            declaredField.setAccessible(true);
            Runnable original = (Runnable) declaredField.get(invalidationTracker);
            if (original == null) {
                return;
            }

            // The wrapper catches Exception only, so an Error from the original Runnable still
            // propagates.
            declaredField.set(invalidationTracker, new Runnable() {
                @Override
                public void run() {
                    try {
                        original.run();
                    } catch (Exception exp) {
                        LogUtils.loge(StringCodec.decodeText(""), exp);
                    }
                }
            });

            hooked = true;

        } catch (Exception exp) {
            LogUtils.loge(StringCodec.decodeText(""), exp);
        }
    }

    /**
     * The handler is created last, after both fields it relies on are assigned.
     */
    StatEventHandler(StatContext mContext, FlushCallback flushCallback) {
        this.store = new StatStore(mContext);
        this.flushCallback = flushCallback;
        this.handler = StatHelper.newHandler(StringCodec.decodeText(""), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }

        // Runs before every message; once hooked is set, this costs only a flag check.
        hookInvalidationTracker();
        switch (msg.what) {
            case MSG_INIT:
                // Uploaded rows are deleted first, then expired ones, each time startup cleanup
                // runs.
                StatRepository.getDao().deleteUploaded();
                StatRepository.getDao().deleteExpired();
                StatHelper.logError(StringCodec.decodeText(""));
                break;

            case MSG_ADD_BATCH:
                // A null or empty parse result inserts nothing.
                List<Stat> stats = StatHelper.parseStringList((JSONObject) msg.obj);
                if (stats != null && !stats.isEmpty()) {
                    StatRepository.getDao().insertAll(stats);
                    StatHelper.logError(StringCodec.decodeText("") + stats);
                }
                break;

            case MSG_FLUSH_THRESHOLD:
                StatHelper.logError(StringCodec.decodeText(""));
                // obj is the Integer boxed by flushWithThreshold and is unboxed here.
                int thresholds = (int) msg.obj;
                int count;
                try {
                    count = StatRepository.getDao().count();
                } catch (Exception e) {
                    LogUtils.loge(StringCodec.decodeText(""), e);
                    // A failed count is treated as zero, so neither the callback nor the save
                    // happens.
                    count = 0;
                }

                // The callback fires whenever any stats are stored, even when the count is below
                // the threshold.
                if (flushCallback != null && count != 0) {
                    flushCallback.onFlush(2);
                }
                // With threshold 0, as flush() sends, any non-zero count is saved. With threshold
                // 50 and 30 stored, only the callback runs.
                if (count != 0 && count >= thresholds) {
                    List<Stat> list = StatRepository.getDatabase().runInTransaction(this);
                    store.save(list);
                    StatHelper.logError(StringCodec.decodeText("") + list);
                }
                break;

            case MSG_RECORD_STAT:
                Stat stat = (Stat) msg.obj;
                // The session id is stamped on the handler thread at insert time, not when
                // recordStat was called.
                stat.sessionId = SessionUtils.getSessionId();
                StatRepository.getDao().insert(stat);
                StatHelper.logError(StringCodec.decodeText("") + stat);
                break;
        }

        // Returning false means the Handler's own handleMessage also runs after this one.
        return false;
    }

    /**
     * 1. 从数据库中获取所有事件，并按sessionId标记
     * 2. 返回获取到的事件列表
     */
    @Override
    public List<Stat> call() throws Exception {
        // Expired rows are removed before the read, so they are never handed to the store.
        StatRepository.getDao().deleteExpired();
        List<Stat> stats;
        try {
            stats = StatRepository.getDao().queryAll();
        } catch (Exception exp) {
            // A failed query gives an empty list, which returns early without marking anything.
            stats = new ArrayList<>();
            LogUtils.loge(StringCodec.decodeText(""), exp);
        }
        final List<String> sessionIds = new ArrayList<>();
        if (stats.isEmpty()) {
            return stats;
        }

        for (Stat stat : stats) {
            // One id is added per stat, so a session with several stats appears several times in
            // the list.
            sessionIds.add(stat.sessionId);
        }
        StatRepository.getDao().markUploaded(sessionIds);

        return stats;
    }

    /**
     * 发送一个事件的消息到{@link #handler}，
     * MSG_RECORD_STAT消息数据为{@code newStat}，执行{@link #handleMessage(Message)}插入数据库<br/>
     * 记录一个事件
     *
     * @param stat json格式事件数据
     * @see StatHelper#createStat(String, JSONObject)
     */
    void recordStat(String statString, JSONObject stat) {
        // The Stat is built on the caller's thread; only the insert is deferred to the handler.
        Stat newStat = StatHelper.createStat(statString, stat);
        Message msg = handler.obtainMessage(MSG_RECORD_STAT, newStat);
        handler.sendMessage(msg);
    }

    /**
     * 发送MSG_INIT消息
     */
    void scheduleInit() {
        Message msg = handler.obtainMessage(MSG_INIT);
        handler.sendMessage(msg);
    }

    /**
     * 发送一个阈值为0的MSG_FLUSH_THRESHOLD消息
     */
    void flush() {
        flushWithThreshold(0);
    }

    /**
     * 发送一个MSG_FLUSH_THRESHOLD的消息，此消息的<code>obj</code>值为
     * <code>thresholds</code>
     */
    void flushWithThreshold(int thresholds) {
        // The threshold is boxed into msg.obj and cast back when MSG_FLUSH_THRESHOLD is handled.
        Message msg = handler.obtainMessage(MSG_FLUSH_THRESHOLD, thresholds);
        handler.sendMessage(msg);
    }

    /**
     * 转换事件后发送MSG_ADD_BATCH消息，由{@link #handleMessage(Message)}插入数据库
     *
     * @param event old event
     */
    void addStats(JSONObject event) {
        // The event is wrapped on the caller's thread before it is posted; parsing and insertion
        // happen on the handler thread.
        JSONObject newEvent = NetJsonUtils.wrapEvent(event);
        Message msg = handler.obtainMessage(MSG_ADD_BATCH, newEvent);
        handler.sendMessage(msg);
    }
}
