// Stand-in for the maker's debug panel library (com.obraren.debugtools), which no registry serves:
// rows that edit a text value: a tap opens a box with the value; its button hands the new text on.
package com.obraren.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class DebugModelItemEditFac {

    public static class DebugModelItemEdit extends DebugModelItem<String> {

        public interface ISettingEdit {
            String showTitle();

            String editDialogTitleShow();

            String defaultValue();

            /** True when the value was taken (the row then shows it). */
            boolean onChangeValue(Context context, String value);

            /** Text of the box's button. */
            String rightButtonShow();
        }

        /** An edit setting whose texts are given up front. */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            private final String defaultValue;
            private final String title;
            private final String dialogTitle;
            private final String buttonText;

            public JumpTestISettingEdit(String defaultValue, String title, String dialogTitle, String buttonText) {
                this.defaultValue = defaultValue;
                this.title = title;
                this.dialogTitle = dialogTitle;
                this.buttonText = buttonText;
            }

            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String editDialogTitleShow() {
                return dialogTitle;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String rightButtonShow() {
                return buttonText;
            }
        }

        private final ISettingEdit setting;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            View row = textRow(context, setting.showTitle(), setting.defaultValue());
            row.setOnClickListener(v -> showEditor(v));
            return row;
        }

        private void showEditor(View row) {
            Context context = row.getContext();
            EditText input = new EditText(context);
            input.setText(setting.defaultValue());
            new AlertDialog.Builder(context)
                    .setTitle(setting.editDialogTitleShow())
                    .setView(input)
                    .setPositiveButton(setting.rightButtonShow(), (dialog, which) -> {
                        String value = input.getText().toString();
                        if (setting.onChangeValue(context, value)) {
                            setRowValue(row, value);
                        }
                    })
                    .show();
        }
    }

    public DebugModelItemEdit create(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static DebugModelItemEdit createEditItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static DebugModelItemEdit createJumpItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static DebugModelItemEdit createJumpTestItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }
}
