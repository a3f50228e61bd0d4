/*
 * Collects report items on a background queue, serializes each by its table format, and either
 * saves it to a cache file or uploads it at once. report() enqueues a ReportData, and the queue's
 * consumer loads the table formats once and adds the session id. It then uses the item type to
 * choose between batch files, urgent sends and AES-GCM encrypted packets. Offline or failed sends
 * fall back to the "batch", "urgent" and "encrypt" file groups, which reportCacheData uploads in
 * the order urgent, encrypt, batch. Network and timer broadcasts post a delayed check that runs
 * this cache upload, and the reporting flag keeps two runs from overlapping. reportMode can stop
 * saving (CLOSED) or limit it to files (SAVE_ONLY).
 */
package com.cm.base.infoc.base;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.cm.base.infoc.model.ReportData;
import com.cm.base.infoc.model.ReportMode;
import com.cm.base.infoc.model.TableFormat;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import unnamed.CipherProvider;
import unnamed.CompletionCallback;
import unnamed.EncryptHeader;
import unnamed.ErrorLogger;
import unnamed.InfocFileUtils;
import unnamed.InfocReporter;
import unnamed.InfocUploader;
import unnamed.JsonToContentValues;
import unnamed.KeyAndIv;
import unnamed.NetworkUtils;
import unnamed.SdkInitializer;
import unnamed.SendCallback;
import unnamed.SendDataTask;
import unnamed.TableMap;

public class InfocClient {
    /**
     * Volatile because the consumer thread reads it, and may wait about 4.2 seconds for it, while
     * another thread assigns it.
     */
    public volatile Context context;
    /**
     * When true, every consumed item gets "uptime2" in epoch seconds; otherwise only types 2 and 3
     * add it.
     */
    public boolean addUptime;
    /**
     * Works together with reportMode OPEN: it lets saveBatch flush batch files and lets
     * reportCacheData run; when false, data only goes to files.
     */
    public boolean enabled;
    /**
     * Posts the delayed checkRunnable; while it is null, broadcasts never schedule a cache check.
     */
    public Handler handler;
    public BroadcastReceiver networkReceiver;
    /**
     * 数据缓存队列
     */
    private final ReportQueue<ReportData> queue;
    /**
     * 活跃表名
     */
    public String activeTableName;
    /**
     * 会话表名
     */
    public String sessionTableName;
    /**
     * Table formats parsed from datStream when the first item is consumed; while null, types 2 and
     * 3 skip their named-table send.
     */
    private TableMap<String, TableFormat> dataCache;
    /**
     * Source of the table formats; the consumer closes it and sets it to null after parsing, so it
     * is read at most once.
     */
    public InputStream datStream;
    /**
     * True while checkRunnable's cache upload runs; it is reset only when that run's completion
     * listener fires.
     */
    private boolean reporting;
    private Runnable checkRunnable;
    /**
     * Written as "sessionid" into every consumed item, replacing any caller value; it is fixed for
     * the life of this singleton.
     */
    public String sessionId;
    /**
     * Makes format loading happen once; it stays false if context was still null, so the next item
     * tries again.
     */
    private boolean datLoaded;
    /**
     * CLOSED drops data, SAVE_ONLY writes files but never uploads, and OPEN also allows batch
     * flushes and cache uploads.
     */
    public ReportMode reportMode;
    long createTimeMillis;
    long startTimeMillis;
    /**
     * 批量上报数量
     */
    private int batchCount;
    /**
     * Time of the last batch flush; it starts at 0, so the first batch save flushes at once.
     */
    private long lastFlushTime;
    /**
     * 服务活跃检查时间，检查间隔6小时
     */
    private long lastActiveCheckTime;
    /**
     * 缓存直传检查时间，检查间隔10分钟
     */
    private long lastUrgentCheckTime;
    private static volatile InfocClient instance;

    /**
     * Builds the receiver, the check task and the queue consumer, and fixes the session id and
     * start times; context, handler, table names and datStream are left for callers to assign.
     */
    private InfocClient() {
        this.enabled = true;
        this.addUptime = false;
        this.reporting = false;
        this.networkReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                ErrorLogger.d("广播监听：" + action);
                if (!TextUtils.isEmpty(action)) {
                    // Network change: the cache check runs 20 seconds later, and the event is
                    // dropped when there is no handler.
                    if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                        if (InfocClient.this.handler == null) {
                            return;
                        }
                        ErrorLogger.d("网络状态发生变化");
                        if (!InfocClient.this.reporting) {
                            ErrorLogger.d("20秒后触发网络事件");
                            InfocClient.this.handler.postDelayed(InfocClient.this.checkRunnable, 20000);
                        }
                    } else if (action.equals("com.cm.base.infoc.kinfoc.ActivityTimer")) {
                        // Timer broadcast: the cache check runs 60 seconds later, skipped while
                        // one is already running.
                        if (InfocClient.this.handler != null && !InfocClient.this.reporting) {
                            ErrorLogger.d(" 60秒后执行定时触发：" + System.currentTimeMillis());
                            InfocClient.this.handler.postDelayed(InfocClient.this.checkRunnable, 60000);
                        }
                    } else if (action.equals("android.intent.action.LOCALE_CHANGED")) {
                        // A locale change asks the shared serializer to reload.
                        ErrorLogger.d("本地环境发生变化");
                        InfocSerializer.getInstance().reload();
                    }
                }
            }
        };
        this.checkRunnable = new Runnable() {
            @Override
            public final void run() {
                // Skips while a cache upload is running; the flag is cleared only from
                // reportCacheData's listener, which every path of that method reaches or passes
                // on.
                if (!InfocClient.this.reporting) {
                    long currentTimeMillis = System.currentTimeMillis();
                    ErrorLogger.d("自动线程缓存上报检查:" + currentTimeMillis);
                    InfocClient.this.reporting = true;
                    InfocClient.this.reportCacheData(new CompletionCallback() {
                        @Override
                        public final void onComplete() {
                            ErrorLogger.d("完成自动上报");
                            InfocClient.this.reporting = false;
                        }
                    });
                    ErrorLogger.d("自动线程缓存上报检查所用时间:" + (System.currentTimeMillis() - currentTimeMillis));
                }
            }
        };
        this.sessionId = JsonToContentValues.newSessionId();
        this.datLoaded = false;
        this.reportMode = ReportMode.OPEN;
        this.createTimeMillis = System.currentTimeMillis();
        this.startTimeMillis = System.currentTimeMillis();
        ReportQueue.QueueConfig queueConfig = new ReportQueue.QueueConfig();
        // Runs on the queue's worker thread, one ReportData at a time.
        queueConfig.consumer = new ReportQueue.QueueConsumer() {
            @Override
            public final void accept(Object obj) {
                byte[] encrypted;
                ReportData reportData = (ReportData) obj;
                if (reportData != null) {
                    // First item only: load the table formats, first waiting briefly for context
                    // if it is not set yet.
                    if (!InfocClient.this.datLoaded) {
                        if (InfocClient.this.context == null) {
                            // Waits at most 21 sleeps of 200 ms (about 4.2 s): i counts down from
                            // 20 and the loop breaks after the sleep in which i was 0; an
                            // interrupt sets i to 0 and ends the wait.
                            int i = 20;
                            while (InfocClient.this.context == null) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    ErrorLogger.logException(e);
                                    i = 0;
                                }
                                int i2 = i - 1;
                                if (i <= 0) {
                                    break;
                                }
                                i = i2;
                            }
                        }
                        // If context never arrived, the formats stay unloaded and the item is
                        // still serialized with whatever the serializer already holds.
                        if (InfocClient.this.context != null) {
                            // Parses the formats, then closes datStream and clears it so the
                            // stream is not read twice.
                            InfocClient.this.dataCache = new DatFileParser(InfocClient.this.context, InfocClient.this.datStream).formats;
                            ErrorLogger.d("加载.dat文件");
                            InputStream inputStream = InfocClient.this.datStream;
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                }
                                InfocClient.this.datStream = null;
                            }
                            // Hands the parsed formats to the serializer singleton before
                            // datLoaded is set, so all later serialization uses them.
                            InfocSerializer datSerializer = InfocSerializer.getInstance();
                            datSerializer.formats = InfocClient.this.dataCache;
                            datSerializer.reload();
                            InfocClient.this.datLoaded = true;
                        } else {
                            ErrorLogger.e("KInfocClient loadDat error, context is null");
                        }
                    }
                    ErrorLogger.d("消费了：" + reportData.tableName);
                    String str = reportData.tableName;
                    ContentValues contentValues = reportData.values;
                    // When present, the item's own ContentValues is changed in place; a missing
                    // one is replaced so sessionid and uptime2 can still be added.
                    if (contentValues == null) {
                        contentValues = new ContentValues();
                    }
                    contentValues.put("sessionid", InfocClient.this.sessionId);
                    if (InfocClient.this.addUptime) {
                        // Whole seconds: for example, 5,123 ms becomes 5.
                        contentValues.put("uptime2", Long.valueOf(System.currentTimeMillis() / 1000));
                    }
                    InfocSerializer serializer = InfocSerializer.getInstance();
                    // The type picks the path: 1, 6 and 7 go to batch files, 2, 3, 4 and 8 are
                    // sent at once, and 5 is encrypted first; 0 and unknown types are dropped.
                    switch (reportData.type) {
                        case 0:
                            ErrorLogger.w("数据类型错误");
                            return;
                        case 1:
                            InfocClient.this.saveBatch(str, serializer.serialize(str, contentValues));
                            return;
                        case 2:
                            // Session items carry uptime2 even when addUptime is off.
                            if (!InfocClient.this.addUptime) {
                                contentValues.put("uptime2", Long.valueOf(System.currentTimeMillis() / 1000));
                            }
                            // The named session table gets a copy only when it is set and the
                            // formats are loaded; the fixed-id copy below does not depend on
                            // either.
                            if (!TextUtils.isEmpty(InfocClient.this.sessionTableName) && InfocClient.this.dataCache != null) {
                                InfocClient.this.sendUrgent(InfocClient.this.sessionTableName, InfocSerializer.getInstance().serialize(InfocClient.this.sessionTableName, contentValues));
                            }
                            // "extra" is added after the first serialization, so only the id-84
                            // bytes include it.
                            contentValues.put("extra", "0");
                            InfocClient.this.sendUrgent("84", InfocSerializer.getInstance().serializeById(84, contentValues));
                            return;
                        case 3:
                            if (!InfocClient.this.addUptime) {
                                contentValues.put("uptime2", Long.valueOf(System.currentTimeMillis() / 1000));
                            }
                            // When InfocReporter.getCallbackEnabled() is false, the whole active
                            // item is skipped, including the id-83 copy.
                            if (!InfocReporter.getCallbackEnabled()) {
                                ErrorLogger.d("分析功能被关闭，不自动上报服务活跃");
                                return;
                            }
                            if (!TextUtils.isEmpty(InfocClient.this.activeTableName) && InfocClient.this.dataCache != null) {
                                InfocClient.this.sendUrgent(InfocClient.this.activeTableName, InfocSerializer.getInstance().serialize(InfocClient.this.activeTableName, contentValues));
                            }
                            contentValues.put("extra", "0");
                            InfocClient.this.sendUrgent("83", InfocSerializer.getInstance().serializeById(83, contentValues));
                            return;
                        case 4:
                            // Sent at once under the item's own table name.
                            InfocClient.this.sendUrgent(str, serializer.serialize(str, contentValues));
                            return;
                        case 5:
                            // Serialized before the CLOSED check, so in closed mode the bytes are
                            // discarded.
                            byte[] data = serializer.serialize(str, contentValues);
                            if (InfocClient.this.reportMode == ReportMode.CLOSED) {
                                ErrorLogger.d("上报被关闭");
                                return;
                            }
                            try {
                                // A stored initialization error from the provider is rethrown so
                                // the catch below logs it and drops the item.
                                CipherProvider cipherProvider = CipherProvider.Holder.getInstance();
                                GeneralSecurityException initError = cipherProvider.initError;
                                if (initError != null) {
                                    throw initError;
                                }
                                // Gives a secret key plus its encrypted form; the encrypted form
                                // is copied into the packet as it is.
                                KeyAndIv keyAndIv = cipherProvider.keyProvider.getKey();
                                SecretKey secretKey = keyAndIv.key;
                                byte[] encryptedKey = keyAndIv.encryptedKey;
                                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                                byte[] iv;
                                byte[] cipherText;
                                // Above SDK 20, a random 12-byte IV and a 128-bit tag are set
                                // explicitly; otherwise the cipher chooses the IV, which is read
                                // back after encryption.
                                if (Build.VERSION.SDK_INT > 20) {
                                    iv = new byte[12];
                                    cipherProvider.random.nextBytes(iv);
                                    cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
                                    cipherText = cipher.doFinal(data);
                                } else {
                                    cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                                    cipherText = cipher.doFinal(data);
                                    iv = cipher.getIV();
                                }
                                // 8字节头部，后接密钥、IV和密文
                                int bodyLength = keyAndIv.encryptedKey.length + iv.length + cipherText.length;
                                // Layout: bytes 0 and 1 are 1, bytes 2-3 hold the encrypted key
                                // length and bytes 6-7 the body length (both low byte first), byte
                                // 4 is the IV length and byte 5 the constant 16, followed by key,
                                // IV and ciphertext. For a 256-byte key, 12-byte IV and 100-byte
                                // ciphertext, the body is 368 (0x170), so byte 6 is 0x70, byte 7
                                // is 0x01 and the packet has 376 bytes.
                                byte[] packet = new byte[bodyLength + 8];
                                packet[0] = 1;
                                EncryptHeader.version();
                                packet[1] = 1;
                                packet[2] = (byte) (encryptedKey.length & 0xff);
                                packet[3] = (byte) (encryptedKey.length >> 8 & 0xff);
                                packet[4] = (byte) iv.length;
                                packet[5] = 16;
                                packet[6] = (byte) (bodyLength & 0xff);
                                packet[7] = (byte) (bodyLength >> 8 & 0xff);
                                System.arraycopy(encryptedKey, 0, packet, 8, encryptedKey.length);
                                System.arraycopy(iv, 0, packet, encryptedKey.length + 8, iv.length);
                                System.arraycopy(cipherText, 0, packet, encryptedKey.length + 8 + iv.length, cipherText.length);
                                encrypted = packet;
                            } catch (Exception e3) {
                                ErrorLogger.e("reportEncryptData:加密数据失败，tableName：" + str + "errorMsg:" + e3.getMessage());
                                ErrorLogger.logException(e3);
                                encrypted = null;
                            }
                            if (encrypted != null) {
                                // Uploads directly when online and not SAVE_ONLY; otherwise, and
                                // on upload failure through EncryptSendCallback, the packet is
                                // kept in the "encrypt" file group.
                                if (NetworkUtils.isNetworkAvailable(InfocClient.this.context) && InfocClient.this.reportMode != ReportMode.SAVE_ONLY) {
                                    InfocUploader.getInstance().uploadEncrypted(encrypted, new EncryptSendCallback(InfocClient.this, str));
                                    return;
                                } else {
                                    InfocFileUtils.writeInfocFile(InfocClient.this.context, "encrypt", str, encrypted);
                                    return;
                                }
                            } else {
                                return;
                            }
                        // Types 6 and 7 are batch-saved under the item's table name but serialized
                        // with fixed format ids.
                        case 6:
                            InfocClient.this.saveBatch(str, serializer.serializeById(85, contentValues));
                            return;
                        case 7:
                            InfocClient.this.saveBatch(str, serializer.serializeById(86, contentValues));
                            return;
                        // Type 8 is sent at once with a fixed format id.
                        case 8:
                            InfocClient.this.sendUrgent(str, serializer.serializeById(87, contentValues));
                            return;
                        default:
                            return;
                    }
                }
            }
        };
        // The extra byte argument only selects this constructor.
        this.queue = new ReportQueue<>(queueConfig, (byte)0);
    }

    /**
     * Double-checked locking; instance is volatile, so other threads see a fully built client.
     */
    public static InfocClient getInstance() {
        if (instance == null) {
            synchronized (InfocClient.class) {
                if (instance == null) {
                    instance = new InfocClient();
                }
            }
        }
        return instance;
    }

    /**
     * Uploads the cached batch files when the batch network check passes; otherwise it completes
     * the callback at once, and a null callback is allowed.
     */
    final void sendBatch(CompletionCallback callback) {
        if (NetworkUtils.isBatchNetworkAvailable(this.context)) {
            InfocUploader.getInstance().uploadFiles(InfocFileUtils.getInfocFiles(this.context, "batch"), callback);
        } else if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Unless CLOSED, writes the item to its batch file first. In OPEN mode with enabled set, it
     * then flushes when the count has reached 50 or more than 600000 ms (10 minutes) have passed.
     * After a flush the counter restarts at 0 and that same save raises it to 1, so the next
     * count-based flush comes on the 50th save after it.
     */
    private void saveBatch(String str, byte[] data) {
        if (this.reportMode == ReportMode.CLOSED) {
            ErrorLogger.d("上报被关闭");
            return;
        }
        InfocFileUtils.writeInfocFile(this.context, "batch", str, data);
        if (this.reportMode == ReportMode.OPEN && this.enabled) {
            long currentTimeMillis = System.currentTimeMillis();
            if (this.batchCount >= 50 || currentTimeMillis - this.lastFlushTime > 600000) {
                sendBatch(null);
                this.batchCount = 0;
                this.lastFlushTime = currentTimeMillis;
            }
            this.batchCount++;
        }
    }

    /**
     * Sends one serialized item at once through the uploader's executor. CLOSED drops it, while no
     * network or SAVE_ONLY stores it in the "urgent" file group. A failed upload stores the bytes
     * handed back to onFailure.
     */
    private void sendUrgent(final String str, final byte[] bArr) {
        if (this.reportMode == ReportMode.CLOSED) {
            ErrorLogger.d("上报被关闭");
        } else if (!NetworkUtils.isNetworkAvailable(this.context) || this.reportMode == ReportMode.SAVE_ONLY) {
            InfocFileUtils.writeInfocFile(this.context, "urgent", str, bArr);
        } else if (bArr != null) {
            InfocUploader uploader = InfocUploader.getInstance();
            SendCallback callback = new SendCallback() {
                @Override
                public final void onSuccess() {
                    ErrorLogger.d("上报数据成功：" + str);
                }

                @Override
                public final void onFailure(byte[] bArr) {
                    ErrorLogger.d("上报数失败：" + str);
                    InfocFileUtils.writeInfocFile(InfocClient.this.context, "urgent", str, bArr);
                }
            };
            uploader.executor.execute(new SendDataTask(uploader, bArr, callback));
        } else {
            ErrorLogger.w(str + " 埋点序列化为空，请检查传入数据和kfmt.dat中埋点对应字段是否一致");
        }
    }

    /**
     * Only enqueues; serialization and sending happen later on the queue's worker thread.
     */
    public final void report(ReportData reportData) {
        this.queue.enqueue(reportData);
    }

    /**
     * listener must be non-null: every early exit calls it directly, and the upload path passes it
     * through CacheSendCallback and CacheSendFinishCallback to sendBatch, so uploads run in the
     * order urgent, encrypt, batch.
     */
    public final void reportCacheData(CompletionCallback listener) {
        if (this.context == null) {
            ErrorLogger.w("reportCacheData error , context is null ");
            listener.onComplete();
        } else if (!this.enabled || this.reportMode == ReportMode.CLOSED) {
            ErrorLogger.d("不符合缓存上报条件，不是服务进程，或者上报开关被关闭");
            listener.onComplete();
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // 21600000 ms is 6 hours. A stored value of -1 ends the call at once and leaves
            // lastActiveCheckTime unchanged, so the next call checks again.
            if (currentTimeMillis - this.lastActiveCheckTime > 21600000) { // 6小时判断一次服务活跃是否上报了
                long lastReportTime = SdkInitializer.getLong("sactive_report_time");
                if (lastReportTime == -1) {
                    listener.onComplete();
                    return;
                }
                if (currentTimeMillis - lastReportTime > 21600000) {
                    // The time is stored before the type-3 item is queued, so another check within
                    // 6 hours does not queue a second one, even if this send later fails.
                    SdkInitializer.putLong("sactive_report_time", currentTimeMillis);
                    ReportData activeData = new ReportData();
                    activeData.type = 3;

                    report(activeData);
                    ErrorLogger.d("产生服务活跃数据");
                }
                this.lastActiveCheckTime = currentTimeMillis;
            }
            // A cache upload needs OPEN mode, a connection and 600000 ms (10 minutes) since the
            // last attempt; the attempt time is recorded before uploading, so a failure still
            // waits the full interval.
            if (this.reportMode == ReportMode.OPEN && currentTimeMillis - this.lastUrgentCheckTime > 600000 && NetworkUtils.isNetworkAvailable(this.context)) { // 10分钟上报一次缓存数据
                ErrorLogger.d("符合缓存上报条件");
                this.lastUrgentCheckTime = currentTimeMillis;
                InfocUploader uploader = InfocUploader.getInstance();
                uploader.uploadFiles(InfocFileUtils.getInfocFiles(this.context, "urgent"),
                        new CacheSendCallback(this, uploader, listener));
            } else {
                ErrorLogger.d("不符合缓存上报条件，网络状态不用或者距离上次检查不到10分钟");
                listener.onComplete();
            }
        }
    }

    /**
     * Requires context to be set. Any job with id 345 is cancelled first, so scheduling replaces
     * it rather than adding a second one.
     */
    public final void scheduleJob() {
        if (Build.VERSION.SDK_INT >= 21) {
            JobScheduler jobScheduler = (JobScheduler) this.context.getSystemService("jobscheduler");
            if (jobScheduler != null) {
                jobScheduler.cancel(345);
            }
            JobInfo.Builder builder = new JobInfo.Builder(345, new ComponentName(this.context, MyJobService.class));
            // Network type 1 is JobInfo.NETWORK_TYPE_ANY; the job also waits for charging and
            // device idle.
            builder.setRequiredNetworkType(1);
            builder.setRequiresCharging(true);
            builder.setRequiresDeviceIdle(true);
            // 3000000 ms is 50 minutes: from API 24 it is a one-shot job with that delay and
            // deadline, and below it a periodic job.
            if (Build.VERSION.SDK_INT >= 24) {
                builder.setMinimumLatency(3000000);
                builder.setOverrideDeadline(3000000);
            } else {
                builder.setPeriodic(3000000);
            }
            if (jobScheduler != null) {
                jobScheduler.schedule(builder.build());
                ErrorLogger.d("=============执行JobScheduler==========jobId:345");
            }
        }
    }
}
