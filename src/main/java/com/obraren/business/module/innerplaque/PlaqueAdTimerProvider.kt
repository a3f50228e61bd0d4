/*
 * Acts as a factory function that builds a fresh single-tick IntervalTimer on each call. Its
 * period, in seconds, is read from PlaqueAdManager at call time, and each tick is passed back to
 * PlaqueAdManager.onTimerTick.
 */
package com.obraren.business.module.innerplaque

import java.util.concurrent.TimeUnit

internal object PlaqueAdTimerProvider: ()->IntervalTimer {
    override fun invoke(): IntervalTimer {
        return IntervalTimer.builder()
                .setTotalCount(1)
                .setPeriod(PlaqueAdManager.getInterval())
                .setTimeUnit(TimeUnit.SECONDS)
                .onTick { l -> PlaqueAdManager.onTimerTick(l) }
                .build()
    }
}
