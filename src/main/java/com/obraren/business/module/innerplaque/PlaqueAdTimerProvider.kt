package com.obraren.business.module.innerplaque

import java.util.concurrent.TimeUnit

internal object PlaqueAdTimerProvider: ()->IntervalTimer {
    override fun invoke(): IntervalTimer {
        return IntervalTimer.builder()
                .totalCount(1)
                .period(PlaqueAdManager.getInterval())
                .timeUnit(TimeUnit.SECONDS)
                .onTick { l -> PlaqueAdManager.onTimerTick(l) }
                .build()
    }
}
