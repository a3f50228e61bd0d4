/*
 * Returns a device id cached in a static field. The first read goes through DeviceIdCollector,
 * then fetchDeviceId, and finally a generated fallback that is not cached. Once an id is cached, a
 * background thread refreshes it only when a device whose Ѥ() value was not seen before is passed
 * in.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mob.commons.b.d;
import com.mob.commons.u123c;
import com.mob.commons.u1329;
import com.mob.commons.u1741;
import com.mob.commons.u2115;
import com.mob.tools.ue29;

import java.util.HashSet;

public final class DeviceIdProvider implements ServiceUrlSource {

	private static HashSet<String> reportedDeviceIds = new HashSet<String>();
	static String cachedDeviceId;
	private static Object lock = new Object();

	/**
	 * 获取设备id
	 */
	public static synchronized String getDeviceId(final u2115 device) {
		boolean reported = false;
		boolean refresh = true;
		if (device != null) {
			u1741.Ṹ(device);
			// Here "reported" is true only the first time a given Ѥ() value arrives; that value is
			// then remembered so later calls with it skip the refresh.
			reported = !reportedDeviceIds.contains(device.Ѥ());
			if (reported) {
				reportedDeviceIds.add(device.Ѥ());
			}
		}
		if (TextUtils.isEmpty(cachedDeviceId)) {
			cachedDeviceId = new DeviceIdCollector().readDeviceId(true, true);
		} else {
			// With a cached id, a refresh happens only for a newly seen device; on the first read,
			// refresh stays true.
			refresh = reported;
		}

		if (TextUtils.isEmpty(cachedDeviceId)) {
			cachedDeviceId = fetchDeviceId(device, null);
			if (TextUtils.isEmpty(cachedDeviceId)) {
				// The fallback id is not stored, so the next call tries the real sources again.
				return new DeviceIdCollector().createFallbackId();
			}
			return cachedDeviceId;
		}

		// 首次获取或遇到新的设备信息时，在后台刷新设备id
		if (refresh) {
			// The caller gets the current cached id at once; the thread replaces it later, and
			// only with a non-empty result.
			new Thread() {
				@Override
				public void run() {
					try {
						String mid = fetchDeviceId(device, cachedDeviceId);

						if (!TextUtils.isEmpty(mid)) {
							cachedDeviceId = mid;
						}
					} catch (Throwable t) {
						ue29.Ѥ().ษ(t);
					}
				}
			}.start();
		}
		return cachedDeviceId;
	}

	public static boolean isDeviceIdRestricted() {
		return u123c.ٯ();
	}


	/**
	 * 获取设备id
	 */
	private static String fetchDeviceId(final u2115 device,
	                                                  String cachedId) {
		// A separate lock serializes fetches from both getDeviceId and the background refresh
		// thread, which does not hold the class monitor.
		synchronized (lock) {
			DeviceIdCollector deviceCollector = new DeviceIdCollector();
			u1329.ˌ();
			if (!u123c.ऊ() && u123c.セ()) {
				return deviceCollector.refreshDeviceId(device, cachedId);
			} else {
				return deviceCollector.readDeviceId(false, true);
			}
		}
	}


	/**
	 * 获取设备id
	 */
	public static String getDeviceIdFromContext(final Context context) {
		return d.ሼ(context);
	}


	/**
	 * 获取缓存的设备id
 	 *
	 * @return 如果设备id不可用，那么将返回为null
	 */
	public static String getCachedDeviceId() {
		// When restricted this returns null; otherwise it returns the cached id, or a fresh read
		// that is not cached.
		if (isDeviceIdRestricted()) {
			return null;
		}
		if (cachedDeviceId != null) {
			return cachedDeviceId;
		}
		return new DeviceIdCollector().readDeviceId(true, true);
	}

}
