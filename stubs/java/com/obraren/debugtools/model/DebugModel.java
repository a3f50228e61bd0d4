// Stand-in for the maker's debug panel library (com.obraren.debugtools), which no registry serves:
// one titled group of items of the panel, or (made with an action) one entry that runs it.
package com.obraren.debugtools.model;

import android.app.Activity;

import com.obraren.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

public class DebugModel {

    private final Activity activity;
    private final String title;
    private final Runnable action;
    private final List<DebugModelItem<?>> items = new ArrayList<>();

    private DebugModel(Activity activity, String title, Runnable action) {
        this.activity = activity;
        this.title = title;
        this.action = action;
    }

    public static DebugModel newDebugModel(Activity activity, String title) {
        return new DebugModel(activity, title, null);
    }

    public static DebugModel newDebugModel(Activity activity, String title, Runnable action) {
        return new DebugModel(activity, title, action);
    }

    public DebugModel appendItem(DebugModelItem<?> item) {
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getTitle() {
        return title;
    }

    public Runnable getAction() {
        return action;
    }

    public List<DebugModelItem<?>> getItems() {
        return items;
    }
}
