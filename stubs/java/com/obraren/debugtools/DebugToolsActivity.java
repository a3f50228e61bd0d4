// Stand-in for the maker's debug panel library (com.obraren.debugtools), which no registry serves:
// the panel page. It lists the models it was opened with: each model's title, then a row per item.
// A model made with an action is one row that runs it.
package com.obraren.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebugToolsActivity extends Activity {

    private static final String EXTRA_PAGE = "debug_tools_page";
    private static final Map<Integer, List<DebugModel>> PAGES = new HashMap<>();
    private static int nextPage;

    private int page;

    /** Opens a panel page listing the models. */
    public static void open(Context context, List<DebugModel> models) {
        int id;
        synchronized (PAGES) {
            id = ++nextPage;
            PAGES.put(id, new ArrayList<>(models));
        }
        Intent intent = new Intent(context, DebugToolsActivity.class).putExtra(EXTRA_PAGE, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getIntent().getIntExtra(EXTRA_PAGE, 0);
        List<DebugModel> models;
        synchronized (PAGES) {
            models = PAGES.get(page);
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        if (models != null) {
            for (DebugModel model : models) {
                list.addView(titleRow(model));
                for (DebugModelItem<?> item : model.getItems()) {
                    list.addView(item.createView(this));
                }
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private TextView titleRow(DebugModel model) {
        TextView title = new TextView(this);
        title.setText(model.getTitle());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(24, 32, 24, 8);
        Runnable action = model.getAction();
        if (action != null) {
            title.setOnClickListener(v -> action.run());
        }
        return title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            synchronized (PAGES) {
                PAGES.remove(page);
            }
        }
    }
}
