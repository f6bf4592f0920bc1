package ycdialogres.runchinaup.type.confirm;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.yc.elefit.R;

/**
 * The consent dialog: a title, an HTML text whose links call onUrlClick, and two buttons that call
 * onAction(false) (left) and onAction(true) (right). It can't be cancelled: one of the buttons must be
 * chosen. setTextShow shows it.
 */
public class UseProtocolAuthDialog extends Dialog {
    private final TextView titleTv;
    private final TextView contentTv;
    private final TextView leftBtn;
    private final TextView rightBtn;

    public UseProtocolAuthDialog(Context context) {
        super(context, R.style.QMUI_Dialog);
        setContentView(R.layout.dialog_use_protocol_auth_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.protocol_title_tv);
        contentTv = findViewById(R.id.protocol_content_tv);
        leftBtn = findViewById(R.id.protocol_left_btn);
        rightBtn = findViewById(R.id.protocol_right_btn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(false);
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(true);
            }
        });
    }

    /**
     * @param isAgree true for the right button, false for the left one
     */
    public void onAction(boolean isAgree) {
        dismiss();
    }

    /**
     * A link in the text was tapped.
     */
    public void onUrlClick(String url) {
    }

    public void setTextShow(String title, String htmlContent) {
        titleTv.setText(title);
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(htmlContent));
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void onClick(View widget) {
                    onUrlClick(getURL());
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentTv.setText(text);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        show();
    }

    public void setBottomLeftRightText(int leftResId, int rightResId) {
        leftBtn.setText(leftResId);
        rightBtn.setText(rightResId);
    }
}
