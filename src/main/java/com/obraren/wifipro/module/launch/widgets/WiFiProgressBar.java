package com.obraren.wifipro.module.launch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading indicator of the startup view, shown while the splash ad loads.
 */
public class WiFiProgressBar extends ProgressBar {

    public WiFiProgressBar(Context context) {
        this(context, null);
    }

    public WiFiProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
