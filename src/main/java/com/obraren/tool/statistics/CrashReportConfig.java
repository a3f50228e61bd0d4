/*
 * Drives crash reporting from a boolean switch in the default SharedPreferences and follows later
 * changes to it. start keeps one instance and registers it as a listener. If the switch is on or
 * absent, the instance configures CrashReportManager with a report URI, notification mode,
 * resource ids and the application context, then initializes it. Turning the switch off later
 * calls disable on the manager. Keys, tag and URI parts come from StringCodec.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.app.StringCodec;
import com.obraren.tool.statistics.R;
import com.obraren.tool.statistics.internal.crashreport.CrashReportLogger;
import com.obraren.tool.statistics.internal.crashreport.CrashReportManager;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

/**
 * 崩溃上报的配置，随SP中的开关启用或停用
 */
public class CrashReportConfig implements SharedPreferences.OnSharedPreferenceChangeListener {

	public static final String TAG = StringCodec.decodeText("");

	public static final String KEY_NOTIF_ICON = StringCodec.decodeText("");
	public static final String KEY_NOTIF_TICKER = StringCodec.decodeText("");
	public static final String KEY_NOTIF_TITLE = StringCodec.decodeText("");
	public static final String KEY_NOTIF_TEXT = StringCodec.decodeText("");
	public static final String KEY_DIALOG_ICON = StringCodec.decodeText("");
	public static final String KEY_DIALOG_TITLE = StringCodec.decodeText("");
	public static final String KEY_DIALOG_TEXT = StringCodec.decodeText("");
	public static final String KEY_SESSION = StringCodec.decodeText("");
	public static final String KEY_CRASH_SERVER = StringCodec.decodeText("");
	public static final String KEY_LOG_LEVEL = StringCodec.decodeText("");
	/**
	 * 崩溃上报开关在SP中的key
	 */
	private static final String KEY_CRASH_ENABLED = StringCodec.decodeText("");
	/**
	 * SP只弱引用监听器，由此持有，开关的变化才能收到
	 */
	private static CrashReportConfig reportConfig;
	private Context context = null;
	SharedPreferences preferences = null;

	private void init(Context application) {
		this.context = application;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The listener is registered before the switch is read, so a later change reaches
		// onSharedPreferenceChanged.
		preferences.registerOnSharedPreferenceChangeListener(this);
		Boolean enable = false;
		try {
			// A missing key counts as enabled. If reading throws, for example because the key
			// holds a non-boolean value, enable stays false.
			enable = preferences.getBoolean(KEY_CRASH_ENABLED, true);
		} catch (Exception e) {
		}

		if (enable) {
			enableCrashReport();
		} else {
			// When the switch is off at start, this only logs and does not call disable on the
			// manager.
			CrashReportLogger.log(TAG,
					StringCodec.decodeText("") + context.getPackageName() + StringCodec.decodeText(""));
		}
	}

	public static void start(Context application) {
		// Each call creates and registers a new instance and keeps only the newest in
		// reportConfig.
		reportConfig = new CrashReportConfig();
		reportConfig.init(application);
	}

	private void enableCrashReport() {
		CrashReportLogger.log(TAG, StringCodec.decodeText("") + context.getPackageName() + StringCodec.decodeText(""));
		CrashReportManager acraManager = CrashReportManager.getInstance();

		// Settings go on the shared manager first, and initialize runs last, after the URI, mode,
		// strings and context are set.
		acraManager.setReportUri(buildReportUri());

		//set notification string resource
		acraManager.setInteractionMode(getInteractionMode());
		Bundle notifBundle = getNotificationStrings();
		acraManager.setNotificationStrings(notifBundle);

		acraManager.setContext(context.getApplicationContext());
		acraManager.initialize();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		String crashEnabledKey = KEY_CRASH_ENABLED;
		// Only the crash switch is handled. Its value is read from the preferences stored in init,
		// with the same default of true.
		if (crashEnabledKey.equals(key)) {
			Boolean enable = false;
			try {
				enable = preferences.getBoolean(crashEnabledKey, true);
			} catch (Exception e) {
			}

			// Turning the switch on runs the full enable sequence again, even if reporting is
			// already active.
			if (enable) {
				enableCrashReport();
			} else {
				CrashReportManager.getInstance().disable();
			}
		}
	}

	public String getReportPath() {
		return StringCodec.decodeText("");
	}
	
	public Bundle getNotificationStrings() {
		Bundle bundle = new Bundle();
		
		// Each key maps to a resource id, not text: platform drawables for icons, and this
		// module's strings for the ticker, titles and body.
		bundle.putInt(KEY_NOTIF_ICON, android.R.drawable.stat_notify_error);
		bundle.putInt(KEY_NOTIF_TICKER, R.string.crash_notif_ticker_text);
		bundle.putInt(KEY_NOTIF_TITLE, R.string.crash_notif_title);
		bundle.putInt(KEY_NOTIF_TEXT, R.string.crash_notif_text);
		
		bundle.putInt(KEY_DIALOG_ICON, android.R.drawable.ic_dialog_info);
		bundle.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
		bundle.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);
		
		return bundle;
	}
	
	public Uri buildReportUri() {
			// A decoded prefix, getReportPath's result and a decoded suffix are joined, then
			// parsed.
			return Uri.parse(StringCodec.decodeText("") + getReportPath() + StringCodec.decodeText(""));
	}
	
	ReportingInteractionMode getInteractionMode() {
		return ReportingInteractionMode.NOTIFICATION;
	}
}
