// Stand-in for QMUI Android's QMUIDialog and its message / edit-text builders (com.qmuiteam:qmui;
// Maven Central serves only its AndroidX versions, and the app is on the support library): a plain Dialog with a title, a message or an EditText, and a row
// of action buttons. Only the members the app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public QMUIDialog(Context context, int styleRes) {
        super(context, styleRes);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    @SuppressWarnings("unchecked")
    public abstract static class QMUIDialogBuilder<T extends QMUIDialogBuilder> {
        protected final Context context;
        protected String title;
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected final List<QMUIDialogAction> actions = new ArrayList<>();
        protected QMUIDialog dialog;

        public QMUIDialogBuilder(Context context) {
            this.context = context;
        }

        public T setTitle(String title) {
            this.title = title;
            return (T) this;
        }

        public T setTitle(int resId) {
            return setTitle(context.getString(resId));
        }

        public T setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (T) this;
        }

        public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return (T) this;
        }

        public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            return addAction(0, text, QMUIDialogAction.ACTION_PROP_POSITIVE, listener);
        }

        public T addAction(int strRes, QMUIDialogAction.ActionListener listener) {
            return addAction(0, context.getString(strRes), QMUIDialogAction.ACTION_PROP_POSITIVE, listener);
        }

        public T addAction(int iconRes, CharSequence text, int prop, QMUIDialogAction.ActionListener listener) {
            // iconRes is ignored here, while QMUI shows it on the action button.
            actions.add(new QMUIDialogAction(text, prop, listener));
            return (T) this;
        }

        /** The body between the title and the actions. */
        protected abstract View onCreateContent(Context context);

        public QMUIDialog create() {
            return create(0);
        }

        public QMUIDialog create(int styleRes) {
            final QMUIDialog result = styleRes == 0 ? new QMUIDialog(context) : new QMUIDialog(context, styleRes);
            int pad = QMUIDisplayHelper.dp2px(context, 16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad / 2);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(18);
                root.addView(titleView);
            }
            View content = onCreateContent(context);
            if (content != null) {
                root.addView(content);
            }
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.END);
            for (int i = 0; i < actions.size(); i++) {
                final QMUIDialogAction action = actions.get(i);
                final int index = i;
                Button button = new Button(context);
                button.setText(action.text);
                button.setTextColor(action.prop == QMUIDialogAction.ACTION_PROP_NEGATIVE ? Color.RED : Color.DKGRAY);
                button.setBackgroundColor(Color.TRANSPARENT);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (action.listener != null) {
                            action.listener.onClick(result, index);
                        }
                    }
                });
                bar.addView(button);
            }
            root.addView(bar);
            result.setContentView(root);
            result.setCancelable(cancelable);
            result.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog = result;
            return result;
        }

        public QMUIDialog show() {
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }
    }

    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence message;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @Override
        protected View onCreateContent(Context context) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setPadding(0, QMUIDisplayHelper.dp2px(context, 12), 0, QMUIDisplayHelper.dp2px(context, 12));
            return messageView;
        }
    }

    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private String placeholder;
        private CharSequence defaultText;
        private int inputType;
        private EditText editText;

        public EditTextDialogBuilder(Context context) {
            super(context);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public EditTextDialogBuilder setDefaultText(CharSequence defaultText) {
            this.defaultText = defaultText;
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public EditText getEditText() {
            return editText;
        }

        @Override
        protected View onCreateContent(Context context) {
            editText = new EditText(context);
            editText.setHint(placeholder);
            if (inputType != 0) {
                editText.setInputType(inputType);
            }
            editText.setText(defaultText);
            return editText;
        }
    }
}
