// Stand-in for QMUI Android's QMUIDialogAction (com.qmuiteam:qmui; Maven Central serves only its AndroidX
// versions, and the app is on the support library):
// a button of a QMUIDialog, only the members the app calls.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public static final int ACTION_PROP_POSITIVE = 0;
    public static final int ACTION_PROP_NEGATIVE = 2;

    final CharSequence text;
    final int prop;
    final ActionListener listener;

    QMUIDialogAction(CharSequence text, int prop, ActionListener listener) {
        this.text = text;
        this.prop = prop;
        this.listener = listener;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
