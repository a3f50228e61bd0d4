// Stand-in for the maker's debug panel library (com.obraren.debugtools), which no registry serves:
// collects the debug models that the app appends and shows them as one plain list, a page of its own
// (DebugToolsActivity).
package com.obraren.debugtools;

import android.content.Context;

import com.obraren.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

public class DebugTools {

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    private DebugTools(Context context) {
        this.context = context;
    }

    public static DebugTools create(Context context) {
        return new DebugTools(context);
    }

    public DebugTools appendModel(DebugModel model) {
        if (model != null) {
            models.add(model);
        }
        return this;
    }

    public void show() {
        DebugToolsActivity.open(context, models);
    }
}
