/*
 * Offers blocking delays and small helpers. sleep waits sleepTime fifths of a second and ignores
 * any exception, so the default of 1 waits 200 ms. sleepRandom's 2 to 6 waits 400 to 1200 ms.
 */
package com.utils

import unnamed.CommonUtils
import java.util.Random

object BaseUtils {
	private const val TAG = "bu"
	
	fun sleepDefault() {
		// 默认延时200毫秒
		sleep()
	}
	
	fun sleepRandom() {
		val random = Random()
		val sleepTime: Int = 2 + random.nextInt(5)
		sleep(sleepTime)
	}
	
	fun sleep(sleepTime: Int = 1) {
		try {
			Thread.sleep(1000L * sleepTime / 5)
		} catch (e: Exception) {
		}
	}
	
	fun compareLongs(time: Long, interval: Long) = CommonUtils.isIntervalExpired(time, interval)
	
	/**
	 * 拼接set
	 */
	fun <T> joinSet(set: Set<T>): String {
		// Each element is followed by ", " and no closing brace is added, so an empty set yields
		// just "Set{".
		var builder: String = "Set{"
		val iterator: Iterator<T> = set.iterator()
		while (iterator.hasNext()) {
			val key: T = iterator.next()
			builder += key.toString()
			builder += ", "
		}
		set.size
		return builder
	}
	
}
