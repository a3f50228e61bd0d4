// Stand-in for the maker's debug panel library (com.obraren.debugtools), which no registry serves:
// rows that pick one value from a list: the row shows the current choice, a tap lists the choices.
package com.obraren.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

public class DebugModelItemChangeFac {

    public static class DebugModelItemChange<T> extends DebugModelItem<T> {

        public interface ISettingChange<T> {
            /** Title of the list of choices. */
            default String changePageTitle() {
                return showTitle();
            }

            String showTitle();

            /** The choices. */
            List<ExpandItem<T>> defaultValue();

            /** What the row shows as the current choice. */
            String defaultChange();

            void onChangeValue(Context context, ExpandItem<T> value);
        }

        private final ISettingChange<T> setting;

        DebugModelItemChange(ISettingChange<T> setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            View row = textRow(context, setting.showTitle(), setting.defaultChange());
            row.setOnClickListener(v -> showChoices(v));
            return row;
        }

        private void showChoices(View row) {
            List<ExpandItem<T>> choices = setting.defaultValue();
            CharSequence[] labels = new CharSequence[choices.size()];
            for (int i = 0; i < labels.length; i++) {
                ExpandItem<T> choice = choices.get(i);
                String title = choice.showTitle();
                Object data = choice.data();
                labels[i] = TextUtils.isEmpty(title) ? String.valueOf(data) : title + "\n" + data;
            }
            new AlertDialog.Builder(row.getContext())
                    .setTitle(setting.changePageTitle())
                    .setItems(labels, (dialog, which) -> {
                        setting.onChangeValue(row.getContext(), choices.get(which));
                        setRowValue(row, setting.defaultChange());
                    })
                    .show();
        }
    }

    public <T> DebugModelItemChange<T> create(DebugModelItemChange.ISettingChange<T> setting) {
        return new DebugModelItemChange<>(setting);
    }
}
