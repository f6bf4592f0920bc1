/*
 * A RelativeLayout that builds its four children in code: a square left icon, a centred
 * single-line title, and a right slot where an icon and a text share one place at the right edge.
 * Each setter fills a child and makes it visible. setRightImage and setRightText each hide the
 * other view, so only one right view shows. Clicks are wired through the two listener setters.
 */
package com.yc.elefit.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * The bar at the top of a screen: a left icon (hidden until set), a centred title and a right icon
 * or text (hidden until set). Colours and backgrounds are given as resource ids.
 */
public class TitleBar extends RelativeLayout {

    private ImageView leftImageView;
    private TextView titleTextView;
    private ImageView rightImageView;
    private TextView rightTextView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 48dp is both the minimum bar height and the side of the square icons; 12dp padding on
        // each side leaves a 24dp image inside each icon.
        int size = QMUIDisplayHelper.dp2px(context, 48);
        int pad = QMUIDisplayHelper.dp2px(context, 12);
        setMinimumHeight(size);

        leftImageView = new ImageView(context);
        leftImageView.setPadding(pad, pad, pad, pad);
        // Starts GONE, so a screen that never calls setLeftImage shows nothing on the left.
        leftImageView.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(size, size);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImageView, leftParams);

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole bar, not between the side views, so it stays in the
        // middle whether or not they show.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleTextView, titleParams);

        rightImageView = new ImageView(context);
        rightImageView.setPadding(pad, pad, pad, pad);
        rightImageView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(size, size);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightImageView, rightParams);

        rightTextView = new TextView(context);
        rightTextView.setTextColor(Color.BLACK);
        rightTextView.setPadding(pad, pad, pad, pad);
        rightTextView.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Uses the same right-edge position as rightImageView. The two views overlap, which is why
        // each right setter hides the other view first.
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(rightTextView, rightTextParams);
    }

    public void setTitle(int resId) {
        titleTextView.setText(resId);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /** colorResId is a colour resource, e.g. R.color.white. */
    public void setTitleColor(int colorResId) {
        // getColor resolves a resource id; passing a colour value such as Color.WHITE instead
        // would raise Resources.NotFoundException.
        titleTextView.setTextColor(getResources().getColor(colorResId));
    }

    public void setTitleBg(int colorResId) {
        // setBackgroundResource takes any drawable resource, so a drawable id works here as well
        // as a colour id.
        setBackgroundResource(colorResId);
    }

    public void setLeftImage(int drawableResId) {
        leftImageView.setImageResource(drawableResId);
        leftImageView.setVisibility(VISIBLE);
    }

    public void setRightImage(int drawableResId) {
        rightTextView.setVisibility(GONE);
        rightImageView.setImageResource(drawableResId);
        rightImageView.setVisibility(VISIBLE);
    }

    public void setRightText(int resId) {
        rightImageView.setVisibility(GONE);
        rightTextView.setText(resId);
        rightTextView.setVisibility(VISIBLE);
    }

    public void setLeftViewOnClickListener(View.OnClickListener listener) {
        leftImageView.setOnClickListener(listener);
    }

    public void setRightViewOnClickListener(View.OnClickListener listener) {
        // The same listener goes on both right views, so it fires for whichever one is showing.
        rightImageView.setOnClickListener(listener);
        rightTextView.setOnClickListener(listener);
    }
}
