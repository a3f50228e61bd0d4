package com.obraren.toolutil.screen;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Screen on/off broadcasts reach only receivers registered at run time, so the app registers its ScreenReceiver here.
 */
public class ScreenStateManager {

    private static Application registeredWith;

    public static synchronized void register(Application application) {
        if (registeredWith == application) {
            return;
        }
        registeredWith = application;
        ScreenReceiver receiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        if (Build.VERSION.SDK_INT >= 33) {
            // system broadcasts still reach a receiver that is not exported
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(receiver, filter);
        }
    }
}
