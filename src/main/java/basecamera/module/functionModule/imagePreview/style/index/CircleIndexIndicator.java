/*
 * Places a circle page indicator at the bottom centre of a FrameLayout and controls its visibility
 * and its ViewPager binding. Call attach before onShow, because onShow uses the indicator without
 * a null check. onHide and onRemove return quietly if attach never ran.
 */
package basecamera.module.functionModule.imagePreview.style.index;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import basecamera.module.functionModule.imagePreview.style.IIndexIndicator;
import basecamera.module.functionModule.imagePreview.view.indicator.CircleIndicator;

public class CircleIndexIndicator implements IIndexIndicator {

    private CircleIndicator circleIndicator;

    @Override
    public void attach(FrameLayout frameLayout) {
        // The height of 48 and the bottom margin of 10 are raw pixel values.
        FrameLayout.LayoutParams indexLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48);
        indexLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        indexLp.bottomMargin = 10;
        circleIndicator = new CircleIndicator(frameLayout.getContext());
        circleIndicator.setGravity(Gravity.CENTER_VERTICAL);
        circleIndicator.setLayoutParams(indexLp);

        frameLayout.addView(circleIndicator);
    }

    @Override
    public void onShow(ViewPager viewPager) {
        circleIndicator.setVisibility(View.VISIBLE);
        circleIndicator.setViewPager(viewPager);

    }

    @Override
    public void onHide() {
        if (circleIndicator == null)
            return;
        circleIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onRemove() {
        if (circleIndicator == null)
            return;
        // Removes the view from whichever parent holds it now. The field is not cleared, so later
        // calls still reach the detached view.
        ViewGroup vg = (ViewGroup) circleIndicator.getParent();
        if (vg != null) {
            vg.removeView(circleIndicator);
        }
    }
}
