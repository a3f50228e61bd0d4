package com.obraren.business.service.web;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.obraren.business.web.inter.WebCallListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebServiceImpl implements IWebService {

    /** The web pages that listen for calls, each while its owner lives. */
    private final List<WebCallListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void init(Application application) {
    }

    @Override
    public Runnable getWebObserveRunnable(LifecycleOwner owner, WebCallListener listener) {
        return () -> {
            if (owner == null || listener == null
                    || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            listeners.add(listener);
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    listeners.remove(listener);
                }
            });
        };
    }
}
