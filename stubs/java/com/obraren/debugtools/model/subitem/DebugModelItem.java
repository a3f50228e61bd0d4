// Stand-in for the maker's debug panel library (com.obraren.debugtools), which no registry serves:
// one row of the panel; T is the kind of value the row sets.
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class DebugModelItem<T> {

    /** The row that shows this item in the panel. */
    public abstract View createView(Context context);

    /** A row with a title and, under it, a value (kept as the row's tag for updates). */
    static LinearLayout textRow(Context context, String title, String value) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        TextView valueView = new TextView(context);
        valueView.setText(value);
        row.addView(titleView);
        row.addView(valueView);
        row.setTag(valueView);
        return row;
    }

    static void setRowValue(View row, String value) {
        if (row != null && row.getTag() instanceof TextView) {
            ((TextView) row.getTag()).setText(value);
        }
    }
}
