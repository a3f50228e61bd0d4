package com.obraren.tool.base.live;

import androidx.lifecycle.MutableLiveData;

/**
 * The app's LiveData: a value that observers on the main thread get as it changes.
 */
public class Live<T> extends MutableLiveData<T> {

    public Live() {
        super();
    }

    public Live(T value) {
        super(value);
    }
}
