package basecamera.module.functionModule.imagePreview.style;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

/**
 * Page index shown over the image preview: added to its frame, bound to its pager while shown.
 */
public interface IIndexIndicator {

    void attach(FrameLayout parent);

    void onShow(ViewPager viewPager);

    void onHide();

    void onRemove();
}
