/*
 * Obtains a device location for a blocking caller by posting work to a private handler thread and
 * waiting until that thread reports a fix, a timeout or a failure. getLocationWithCache first
 * returns a copy of the last stored fix if it is at most 5 seconds old; otherwise requestLocation
 * checks the fine-location permission, stores both timeouts and waits on the instance monitor. On
 * the handler, MSG_START tries GPS and then network, and each timeout message moves to the next
 * stage; every ending path calls notifyWaiters, which sets notified and wakes the waiter. The
 * listener stores a fix in lastLocation and cachedLocation before waking the caller.
 */
package com.mob.tools.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mob.tools.ErrorLogger;
import com.mob.tools.HandlerFactory;

/**
 * Single instance from getInstance; getLocationWithCache serializes requests on the class lock, so
 * at most one caller waits in requestLocation at a time.
 */
@SuppressLint("MissingPermission")
public class LocationHelper {

	/**
	 * Message codes for the handler.
	 */
	private static final int MSG_START = 0;
	/**
	 * Posted gpsTimeoutSec seconds after GPS updates start; handling it drops GPS and falls back
	 * to the network stage.
	 */
	private static final int MSG_GPS_TIMEOUT = 1;
	/**
	 * Posted networkTimeoutSec seconds after network updates start; handling it ends the request
	 * without a fix.
	 */
	private static final int MSG_NETWORK_TIMEOUT = 2;

	// Return cached location if it's newer than this interval (5 sec).
	private static final int LAST_LOCATION_MAX_AGE_MS = 5000;

	/**
	 * Runs on the thread created by HandlerFactory, so every stage and provider call happens there
	 * while callers block in requestLocation.
	 */
	private Handler handler;
	/**
	 * Zero skips the GPS stage; a negative value enables it but posts no timeout, so that stage
	 * ends only on a fix or an error.
	 */
	private int gpsTimeoutSec;
	/**
	 * Zero skips the network stage; a negative value enables it without a timeout, as for GPS.
	 */
	private int networkTimeoutSec;
	private LocationManager locationManager;
	private LocationListener locationListener;
	/**
	 * Result of the current request, set by the listener and cleared by requestLocation once
	 * copied out.
	 */
	private Location lastLocation;

	// Cache the location
	private Location cachedLocation;
	/**
	 * Wall-clock time of the last stored fix, compared with LAST_LOCATION_MAX_AGE_MS by
	 * getCachedLocation.
	 */
	private long lastFixTime;
	/**
	 * Wait condition for requestLocation, read and written only under the instance monitor so a
	 * wake-up that comes early is not lost.
	 */
	private boolean notified;

	private LocationHelper() {


		// Messages run one at a time on this handler's thread, so stages never overlap.
		handler = HandlerFactory.createHandler("T-lct", new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				try {
					switch (msg.what) {
						case MSG_START: {
							startLocating();
						}
						break;
						case MSG_GPS_TIMEOUT: {
							switchToNetwork();
						}
						break;
						case MSG_NETWORK_TIMEOUT: {
							stopUpdates();
						}
						break;
					}
				} catch (Throwable t) {
					// Waking the waiter here keeps a stage that threw from leaving requestLocation
					// blocked forever.
					ErrorLogger.getInstance().report(t);
					notifyWaiters();
				}
				return false;
			}
		});

		locationListener = new LocationListener() {

			public void onProviderDisabled(String provider) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onLocationChanged(Location location) {
				try {
					// Stop after the first fix and cancel both pending timeouts so no later stage
					// runs for this request.
					locationManager.removeUpdates(this);
					handler.removeMessages(MSG_GPS_TIMEOUT);
					handler.removeMessages(MSG_NETWORK_TIMEOUT);
					// Two separate copies, so clearing or changing the result does not touch the
					// cache.
					lastLocation = new Location(location);
					cachedLocation = new Location(location);
					lastFixTime = System.currentTimeMillis();
				} catch (Throwable t) {
					ErrorLogger.getInstance().report(t);
				} finally {
					// Runs even if storing failed, so the caller always wakes once a fix arrives.
					notifyWaiters();
				}
			}

		};

	}

	private static volatile LocationHelper instance;

	/**
	 * Double-checked locking; the volatile field lets other threads see a fully built helper.
	 */
	public static LocationHelper getInstance() {
		if (instance == null) {
			synchronized (LocationHelper.class) {
				if (instance == null) {
					instance = new LocationHelper();
				}
			}
		}

		return instance;
	}

	/**
	 * Final stage: stop listening and release the caller, who may then fall back to the last known
	 * location.
	 */
	private void stopUpdates() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
		notifyWaiters();
	}

	/**
	 * Asks the manager through Reflect with two provider names from StringTable, trying the second
	 * only when the first gives null; a failure is logged and yields null.
	 */
	private Location getLastKnownLocation() {
		Location l = null;
		try {
			l = (Location) Reflect.invokeMethodWithArg(locationManager, StringTable.getString(121), StringTable.getString(122));
			if (l == null) {
				l = (Location) Reflect.invokeMethodWithArg(locationManager, StringTable.getString(121), StringTable.getString(123));
			}
		} catch (Throwable t) {
			ErrorLogger.getInstance().warn(t);
		}
		return l;
	}

	private void startLocating() {
		// GPS is tried first; network only if GPS is skipped or disabled; with neither the caller
		// is released at once.
		boolean gps = gpsTimeoutSec != 0;
		boolean network = networkTimeoutSec != 0;

		if (locationManager != null) {
			if (gps && locationManager.isProviderEnabled("gps")) {
				requestGpsUpdates();
			} else {
				if (network && locationManager.isProviderEnabled("network")) {
					requestNetworkUpdates();
				} else {
					notifyWaiters();
				}
			}
		} else {
			notifyWaiters();
		}
	}

	/**
	 * Blocks the calling thread until the handler stages finish; returns null without the
	 * fine-location permission or a LocationManager.
	 */
	private Location requestLocation(Context context, int gpsTimeout, int networkTimeout, boolean useLastKnown) {
		Location location = null;
		try {
			DeviceInfo devInfo = DeviceInfo.getInstance(context);

			if (!devInfo.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
				return location;
			}

			gpsTimeoutSec = gpsTimeout;
			networkTimeoutSec = networkTimeout;

			if (locationManager == null) {
				locationManager = (LocationManager) devInfo.getSystemService("location");
			}
			if (locationManager == null) {
				return null;
			}

			synchronized (this) {
				notified = false;
				// Posted while holding the monitor, so even if the handler finishes within the 50
				// ms it cannot set notified before wait releases the lock; the loop also absorbs
				// spurious wake-ups.
				handler.sendEmptyMessageDelayed(MSG_START, 50);
				while (!notified) {
					wait();
				}
			}

			// No live fix: use the system's last known location when allowed.
			if (lastLocation == null && useLastKnown) {
				lastLocation = getLastKnownLocation();
			}

			if (lastLocation != null) {
				// The cache time is refreshed even for a last-known fix, so calls within the next
				// 5 seconds reuse it.
				cachedLocation = new Location(lastLocation);
				lastFixTime = System.currentTimeMillis();
				location = new Location(lastLocation);
			}
			// Cleared so the next request cannot return this result again.
			lastLocation = null;
			return location;

		} catch (Throwable t) {
			ErrorLogger.getInstance().report(t);
			return location;
		}
	}

	private void notifyWaiters() {
		try {
			synchronized (this) {
				notified = true;
				notifyAll();
			}
		} catch (Throwable t) {
			ErrorLogger.getInstance().report(t);
		}
	}

	/**
	 * GPS updates are removed before the network stage starts; if network is skipped or disabled
	 * the waiter is released instead.
	 */
	private void switchToNetwork() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);

			boolean network = networkTimeoutSec != 0;
			if (network && locationManager.isProviderEnabled("network")) {
				requestNetworkUpdates();
			} else {
				notifyWaiters();
			}
		}
	}

	/**
	 * Registers the listener through Reflect with a 1000 ms interval and 0 distance; on failure
	 * MSG_GPS_TIMEOUT is posted at once so the network stage still runs.
	 */
	private void requestGpsUpdates() {
		try {
			Reflect.invokeMethod(locationManager, StringTable.getString(124),
					new Object[]{StringTable.getString(122), 1000, 0, locationListener},
					new Class<?>[]{String.class, long.class, float.class, LocationListener.class});

			if (gpsTimeoutSec > 0) {
				handler.sendEmptyMessageDelayed(MSG_GPS_TIMEOUT, gpsTimeoutSec * 1000);
			}
		} catch (Throwable t) {
			ErrorLogger.getInstance().warn(t);
			handler.sendEmptyMessage(MSG_GPS_TIMEOUT);
		}
	}

	private Location getCachedLocation(boolean ignoreCache) {
		if (!ignoreCache && cachedLocation != null) {
			// Example: a fix stored at t=10000 ms is returned at t=15000 (age 5000) but not at
			// t=15001 (age 5001).
			long intervel = System.currentTimeMillis() - lastFixTime;

			if (intervel > LAST_LOCATION_MAX_AGE_MS) {
				// Location is too old
				return null;
			}

			return new Location(cachedLocation);
		}

		return null;
	}

	/**
	 * Same as the GPS stage with the other provider name; a failure posts MSG_NETWORK_TIMEOUT at
	 * once, which ends the request.
	 */
	private void requestNetworkUpdates() {
		try {
			Reflect.invokeMethod(locationManager, StringTable.getString(124),
					new Object[]{StringTable.getString(123), 1000, 0, locationListener},
					new Class<?>[]{String.class, long.class, float.class, LocationListener.class});

			if (networkTimeoutSec > 0) {
				handler.sendEmptyMessageDelayed(MSG_NETWORK_TIMEOUT, networkTimeoutSec * 1000);
			}
		} catch (Throwable t) {
			ErrorLogger.getInstance().warn(t);
			handler.sendEmptyMessage(MSG_NETWORK_TIMEOUT);
		}
	}

	/**
	 * Network stage skipped; last known location allowed.
	 */
	public Location getLocation(Context context, int gpsTimeout) {
		return getLocation(context, gpsTimeout, 0);
	}

	public Location getLocation(Context context, int gpsTimeout, int networkTimeout) {
		return getLocation(context, gpsTimeout, networkTimeout, true);
	}

	/**
	 * Dont' call this method from the UI Thread
	 *
	 * @param gpsTimeout     GPS timeout at second.
	 * @param networkTimeout NetWork timeout at second.
	 */
	public Location getLocation(Context context, int gpsTimeout, int networkTimeout, boolean useLastKnown) {
		// Cache the location for less than 5 seconds

		return getLocationWithCache(context, gpsTimeout, networkTimeout, useLastKnown, false);

	}


	/**
	 * @param ignoreCache ignore the cache
	 */
	public Location getLocationWithCache(Context context, int gpsTimeout, int networkTimeout, boolean useLastKnown, boolean ignoreCache) {
		// Checked again under the class lock, so threads that waited behind a running request
		// reuse its fresh fix instead of starting another.
		Location loc = getCachedLocation(ignoreCache);
		if (loc == null) {
			synchronized (LocationHelper.class) {
				loc = getCachedLocation(ignoreCache);
				if (loc == null) {
					loc = requestLocation(context, gpsTimeout, networkTimeout, useLastKnown);
				}
			}
		}

		return loc;
	}

	/**
	 * get from last location ..
	 */
	public Location getLocation(Context context) {
		// Both timeouts zero: no provider is requested, startLocating releases the caller at once,
		// and the result comes from the cache or the last known location.
		return getLocation(context, 0);
	}


}
