// Stand-in for the maker's debug panel library (com.obraren.debugtools), which no registry serves:
// button rows: one runs its onClick, the other (MISettingButton2) opens a panel page of its own model.
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.obraren.debugtools.DebugToolsActivity;
import com.obraren.debugtools.model.DebugModel;

import java.util.Collections;

public class DebugModelItemButtonFac {

    public abstract static class MISettingButton {
        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public String showTitle() {
            return title;
        }

        public abstract void onClick(Context context);
    }

    /** A button that opens the model as a page of its own. */
    public static class MISettingButton2 extends MISettingButton {
        private final DebugModel model;

        public MISettingButton2(String title, DebugModel model) {
            super(title);
            this.model = model;
        }

        @Override
        public void onClick(Context context) {
            DebugToolsActivity.open(context, Collections.singletonList(model));
        }
    }

    public static class DebugModelItemButton extends DebugModelItem<Void> {
        private final MISettingButton setting;

        DebugModelItemButton(MISettingButton setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            Button button = new Button(context);
            button.setText(setting.showTitle());
            button.setOnClickListener(v -> setting.onClick(v.getContext()));
            return button;
        }
    }

    public DebugModelItemButton create(MISettingButton setting) {
        return new DebugModelItemButton(setting);
    }

    public DebugModelItemButton createButtonItem(MISettingButton setting) {
        return create(setting);
    }
}
