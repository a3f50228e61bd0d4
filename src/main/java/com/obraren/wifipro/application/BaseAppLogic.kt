/*
 * Base for per-process startup work: subclasses get the Application when constructed and do their
 * setup in onCreateApp.
 */
package com.obraren.wifipro.application

import android.app.Application

/**
 * 生命周期的逻辑处理基类，不包括Activity/Fragment之间的生命周期处理
 */
abstract class BaseAppLogic(application: Application) {

    protected var application: Application

    init {
        this.application = application
    }

    abstract fun onCreateApp()
}
