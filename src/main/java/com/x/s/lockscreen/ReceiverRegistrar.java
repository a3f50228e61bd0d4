package com.x.s.lockscreen;

import android.content.Context;

/** Something that registers its broadcast receiver with a context and takes it off again. */
public interface ReceiverRegistrar {

    void register(Context context);

    void unregister(Context context);
}
