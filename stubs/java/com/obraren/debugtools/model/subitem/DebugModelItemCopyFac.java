// Stand-in for the maker's debug panel library (com.obraren.debugtools), which no registry serves:
// rows that show a value; a tap copies it to the clipboard.
package com.obraren.debugtools.model.subitem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

public class DebugModelItemCopyFac {

    public static class DebugModelItemCopy extends DebugModelItem<String> {

        public interface ISettingCopy {
            String defaultValue();

            String showTitle();
        }

        /** Makes the row show the setting's current value again. */
        public interface UpdateListener {
            void update();
        }

        private final ISettingCopy setting;
        private UpdateListener updateListener;

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        public UpdateListener getUpdateListener() {
            return updateListener;
        }

        @Override
        public View createView(Context context) {
            View row = textRow(context, setting.showTitle(), setting.defaultValue());
            row.setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(setting.showTitle(), setting.defaultValue()));
            });
            updateListener = () -> setRowValue(row, setting.defaultValue());
            return row;
        }
    }

    public DebugModelItemCopy create(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public DebugModelItemCopy createCopyItem(DebugModelItemCopy.ISettingCopy setting) {
        return create(setting);
    }
}
