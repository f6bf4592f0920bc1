/*
 * Builds a horizontal row of round dots, one per adapter page, and recolors them as the pager
 * changes page. setViewPager creates the dots and attaches a page listener. select paints the dot
 * at the current index white and all the others grey.
 */
package basecamera.module.functionModule.imagePreview.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of the pager; the current page's dot is white, the others grey.
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();
        // With no adapter the row stays empty and select changes nothing.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // 6dp in pixels, for example 18 px at density 3. Each dot also gets half of that (9 px) on
        // each side, so neighbouring dots sit 18 px apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            dot.setBackground(drawable);
            addView(dot, lp);
        }
        select(viewPager.getCurrentItem());
        // Keeps the dots in step with swipes after the initial select above.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        // Each background is the GradientDrawable set in setViewPager, so the cast holds for every
        // child added there. An out-of-range position leaves every dot grey.
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }
}
