/*
 * Callback that receives the activity now on screen when a splash page should be opened.
 */
package com.obraren.wifipro.application.observer;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface SplashPageListener {
    void onTimeToStartSplashPage(@NonNull Activity activity);
}
