/*
 * Keeps static settings for an event reporting client and forwards report calls to the shared
 * InfocClient singleton. init stores the callback, fills the InfocSettings singleton and gives the
 * client the application's base context. Once per client, it then registers the client's receiver
 * for connectivity, locale and a timer action, schedules a repeating alarm that broadcasts that
 * timer action, and starts the auto poster. report wraps a table name and values into ReportData
 * and hands it to the client unless the client's report mode is CLOSED.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.cm.base.infoc.base.InfocClient;
import com.cm.base.infoc.model.InfocCallback;
import com.cm.base.infoc.model.ReportData;
import com.cm.base.infoc.model.ReportMode;
import com.cm.base.infoc.model.UploadPolicy;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.InputStream;

/**
 * 日志上报工具类
 */
public class InfocReporter {
	private static String pauseEventName = "sdk_onPause";
	private static String resumeEventName = "sdk_onResume";
	private static String channelId;
	private static InfocCallback callback;
	private static boolean debug;
	private static int cacheDays = 7;
	private static int retentionDays = 30;
	private static String sdkVersion = "3.0.1_s";
	private static UploadPolicy uploadPolicy = UploadPolicy.All;
	private static boolean callbackEnabled = true;
	
	public static String getChannelId() {
		return channelId;
	}
	
	public static void setDebug(boolean debug) {
		InfocReporter.debug = debug;
		// Also sets InfocLog's flag, so both debug switches stay in step.
		InfocLog.debug = debug;
	}
	
	public static int getCacheDays() {
		return cacheDays;
	}
	
	public static boolean getCallbackEnabled() {
		return callbackEnabled;
	}
	
	public static InfocCallback getCallback() {
		return callback;
	}
	
	public static boolean isDebug() {
		return debug;
	}
	
	/**
	 * 上报数据
	 * @param tb     数据表名
	 * @param values 数据
	 */
	public static void report(String tb, ContentValues values, boolean onTime) {
		InfocClient client = InfocClient.getInstance();
		// In CLOSED mode the values are dropped rather than queued, and nothing reaches the
		// client.
		if (client.reportMode == ReportMode.CLOSED) {
			InfocLog.log("上报被关闭");
			return;
		}
		InfocLog.log("上报数据：tableName:" + tb);
		ReportData reportData = new ReportData();
		// onTime selects report type 4, otherwise 1; the number is passed to ReportData as is.
		if (onTime) {
			reportData.reportType = 4;
		} else {
			reportData.reportType = 1;
		}

		reportData.values = values;
		reportData.tableName = tb;
		client.report(reportData);
	}
	
	public static int getRetentionDays() {
		return retentionDays;
	}
	
	public static void setChannelId(String channelId) {
		InfocReporter.channelId = channelId;
	}
	
	/**
	 * 初始化上报工具类
	 * @param application  应用程序
	 * @param back         可设置回调函数，设置null则禁止调用回调函数
	 */
	public static void init(Application application, String pauEvent, ContentValues pauseContent, int interval, InfocCallback back) {
		// A null callback turns callbacks off. A later non-null callback is stored and
		// turns callbacks back on.
		if (back == null) {
			callbackEnabled = false;
		} else {
			InfocReporter.callback = back;
			callbackEnabled = true;
		}
		
		com.cm.base.infoc.base.InfocSettings settings = com.cm.base.infoc.base.InfocSettings.getInstance();
		settings.pauseEvent = pauEvent;
		settings.pauseContent = pauseContent;
		settings.interval = interval;
		settings.enabled = true;
		InfocClient client = InfocClient.getInstance();
		
		client.context = application.getBaseContext();
		SdkInitializer.init(application.getBaseContext());
		//初始化自动上报时间间隔定时器
		if (client.context == null || client.handler != null || !client.enabled) {
		} else {
			// A non-null handler marks this setup as done, so a repeated init skips re-registering
			// the receivers and alarm; a null context or a disabled client also skips it.
			client.handler = new Handler(client.context.getMainLooper());
			try {
				InfocLog.log("initAutoPoster");
				IntentFilter intentNetwork = new IntentFilter();
				intentNetwork.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				// The same networkReceiver is registered once per filter, so it gets connectivity
				// changes, locale changes and the alarm's timer broadcast.
				client.context.registerReceiver(client.networkReceiver, intentNetwork);
				IntentFilter intentLanguage = new IntentFilter();
				intentLanguage.addAction("android.intent.action.LOCALE_CHANGED");
				client.context.registerReceiver(client.networkReceiver, intentLanguage);
				IntentFilter intentUserActive = new IntentFilter();
				intentUserActive.addAction("com.cm.base.infoc.kinfoc.ActivityTimer");
				client.context.registerReceiver(client.networkReceiver, intentUserActive);
				
				Intent alarmReceiveIntent = new Intent();
				alarmReceiveIntent.setAction("com.cm.base.infoc.kinfoc.ActivityTimer");
				Context context = client.context;
				PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, alarmReceiveIntent, 0);
				// The PendingIntent carries the same custom action the receiver listens for above,
				// which links the alarm to that receiver.
				PendingIntent pending = PendingIntent.getBroadcast(context, 0, alarmReceiveIntent, 0);
				PushAutoTrackHelper.hookPendingIntentGetBroadcast(pending, context, 0, alarmReceiveIntent, 0);
				AlarmManager alm = (AlarmManager) client.context.getSystemService(Context.ALARM_SERVICE);
				if (alm != null) {
					// First fires about 12 seconds after init, then every 3600000 ms (one hour),
					// on RTC, so it does not wake the device.
					alm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 12000L, 3600000L, pending);
				}
				client.startAutoPoster();
			} catch (Exception e) {
				// Any failure in the setup is only logged, and the lifecycle callbacks below are
				// still registered.
				InfocLog.logException(e);
			}
		}
		//注册Activity生命周期监听
		application.registerActivityLifecycleCallbacks(new com.cm.base.infoc.base.InfocActivityLifecycleCallbacks());
	}
	
	public static void setConfigStream(final InputStream stream) {
		// The stream is only stored on the client here and is not read or closed.
		InfocClient.getInstance().configStream = stream;
	}

	/**
	 * Json数据对应的上报方法
	 * @param tb      数据表名
	 * @param jsonStr 数据
	 */
	@Deprecated
	public static void reportJson(String tb, String jsonStr, boolean onTime) {
		// Converts the JSON string to ContentValues and then takes the same path as report,
		// including the CLOSED check.
		report(tb, JsonToContentValues.convert(jsonStr), onTime);
	}
	
	public static ReportMode getReportMode() {
		return InfocClient.getInstance().reportMode;
	}
	
	public static String getSdkVersion() {
		return sdkVersion;
	}
	
	public static UploadPolicy getUploadPolicy() {
		return uploadPolicy;
	}
}
