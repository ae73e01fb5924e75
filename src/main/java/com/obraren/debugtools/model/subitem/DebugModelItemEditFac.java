/*
 * Factory for editable debug entries. Clicking an entry opens a dialog with a text field holding
 * the shown value. Confirming sends the text to changeValue, which keeps and shows it only when
 * setting.onChangeValue accepts it. Two abstract setting bases supply the dialog title and button
 * text: ISettingEditAdapter from fixed defaults and JumpTestISettingEdit from constructor
 * arguments.
 */
package com.obraren.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * 可编辑的值：点击弹出输入框，确认后交给 onChangeValue
 */
public class DebugModelItemEditFac {

    public DebugModelItem build(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    /**
     * Same result as build.
     */
    public DebugModelItem create(DebugModelItemEdit.ISettingEdit setting) {
        return build(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        private final ISettingEdit setting;
        /**
         * Last accepted input. It is null until one is accepted, and while null the entry shows
         * setting.defaultValue().
         */
        private String value;

        public DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public String showTitle() {
            return setting.showTitle();
        }

        @Override
        protected String showValue() {
            return value != null ? value : setting.defaultValue();
        }

        @Override
        protected void onItemClick(Context context) {
            EditText editText = new EditText(context);
            // Pre-filled with the accepted value, or with the default before any is accepted.
            editText.setText(showValue());
            new AlertDialog.Builder(context)
                    .setTitle(setting.editDialogTitleShow())
                    .setView(editText)
                    .setPositiveButton(setting.rightButtonShow(), (dialog, which) -> changeValue(context, editText.getText().toString()))
                    .show();
        }

        /** 输入的值交给设置项，被接受时显示它 */
        public boolean changeValue(Context context, String input) {
            // On rejection the entry keeps its old value. For example, a setting that refuses
            // "abc" returns false and the shown text is unchanged.
            if (setting.onChangeValue(context, input)) {
                value = input;
                refresh();
                return true;
            }
            return false;
        }

        public interface ISettingEdit {
            String showTitle();

            String defaultValue();

            String editDialogTitleShow();

            String rightButtonShow();

            boolean onChangeValue(Context context, String value);
        }

        /** 输入框标题与按钮用默认文字的编辑项 */
        public abstract static class ISettingEditAdapter implements ISettingEdit {
            @Override
            public String editDialogTitleShow() {
                // The dialog reuses the entry's title and shows an "OK" button; showTitle,
                // defaultValue and onChangeValue are left to subclasses.
                return showTitle();
            }

            @Override
            public String rightButtonShow() {
                return "OK";
            }
        }

        /** 标题、输入框标题、按钮文字由构造参数给出的编辑项 */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            /**
             * All four texts are fixed at construction; onChangeValue is left to subclasses.
             */
            private final String hint;
            private final String title;
            private final String dialogTitle;
            private final String button;

            public JumpTestISettingEdit(String hint, String title, String dialogTitle, String button) {
                this.hint = hint;
                this.title = title;
                this.dialogTitle = dialogTitle;
                this.button = button;
            }

            @Override
            public String defaultValue() {
                // The hint is the default value, shown until an input is accepted.
                return hint;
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
            public String rightButtonShow() {
                return button;
            }
        }
    }
}
