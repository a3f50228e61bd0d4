/*
 * Resolves the current process name and caches it in ApplicationDataIsland, so later calls return
 * the cached value without a lookup. It matches this process's pid against ActivityManager's
 * running processes, and reads /proc/self/cmdline only when that list is unavailable.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.util.List;

import net.app.ApplicationDataIsland;

public class ProcessNameResolver {

	private static final String utilsTag = "utils.internal";

	/**
	 * 读取当前进程名
	 */
	private static String readCmdline(Context context) {
		FileInputStream cmdlineIns = null;
		try {
			cmdlineIns = new FileInputStream("/proc/self/cmdline");
			byte[] buf = new byte[256];
			int len = 0;
			int b = 0;
			// Stops at the first NUL or at end of stream (read returns 0 or -1) and keeps at most
			// 256 bytes; cmdline separates arguments with NUL, so only the first one, the process
			// name, is kept.
			while (((b = cmdlineIns.read()) > 0) && (len < buf.length)) {
				buf[len++] = (byte) b;
			}
			if (len > 0) {
				String s = new String(buf, 0, len, "UTF-8");
				return s;
			}
		} catch (Throwable e) {
		} finally {
			if (cmdlineIns != null) {
				try {
					cmdlineIns.close();
				} catch (Throwable e) {
				}
			}
		}
		return null;
	}

	@Nullable
	public static String getProcessName(Context context) {
		String name = ApplicationDataIsland.getProcessName();
		if (name == null) {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> list = null;
			try {
				list = activityManager.getRunningAppProcesses();
			} catch (Throwable t) {
			}
			if (list == null) {
				// A throw from getRunningAppProcesses also ends up here, because the list stays
				// null.
				name = readCmdline(context);
				ApplicationDataIsland.setProcessName(name);
			} else {
				for (ActivityManager.RunningAppProcessInfo process : list) {
					if (process.pid == android.os.Process.myPid()) {
						name = process.processName;
						ApplicationDataIsland.setProcessName(name);
					}
				}
			}
		}
		return ApplicationDataIsland.getProcessName();
	}

}
