/*
 * Screen for breathing-training history, with day, week, month and year pages in a view pager.
 * Page changes come from the TimeBarView: its onSelect callback moves the pager to the same index
 * without animation. The four fragments are created once with the activity and kept in mFragments.
 * The adapter reads that list for both its page count and its pages, so the list must be filled
 * before the adapter is set.
 */
package com.yc.elefit.activity.breathe.history;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.views.YCViewPager;
import com.yc.elefit.views.timebarView.TimeBarView;

import java.util.ArrayList;

public class BreathHistoryActivity extends TitleActivity implements TimeBarView.OnTimeBarSelected{
    @BindView(R.id.timeBarView)
    TimeBarView timeBarView;
    @BindView(R.id.viewpager)
    YCViewPager viewpager;

    /**
     * List position is the page index: 0 day, 1 week, 2 month, 3 year, the same indices onSelect
     * receives from the time bar.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private BreatheDayFragment breatheDayFragment = new BreatheDayFragment();
    private BreatheWeekFragment breatheWeekFragment = new BreatheWeekFragment();
    private BreatheMonthFragment breatheMonthFragment = new BreatheMonthFragment();
    private BreatheYearFragment breatheYearFragment = new BreatheYearFragment();

    @Override
    public int loadLayout() {
        return R.layout.activity_breathe_count_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.breathe_train_history);

        timeBarView.setOnTimeBarSelected(this);
        timeBarView.onSelectIndex(0);

        // Cleared first so that running initView again does not add the four fragments a second
        // time.
        mFragments.clear();
        mFragments.add(breatheDayFragment);
        mFragments.add(breatheWeekFragment);
        mFragments.add(breatheMonthFragment);
        mFragments.add(breatheYearFragment);

        // The custom pager is told it cannot scroll, so page changes come through onSelect.
        viewpager.setCanScroll(false);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Starts on the day page to match the time bar's index 0; false skips the scroll
        // animation.
        viewpager.setCurrentItem(0,false);

    }

    @Override
    public void onSelect(int index) {
        // Each case maps index i to page i; any index outside 0 to 3 matches no case and leaves
        // the current page as it is.
        switch (index){
            case 0:
                viewpager.setCurrentItem(0,false);
                break;
            case 1:
                viewpager.setCurrentItem(1,false);
                break;

            case 2:
                viewpager.setCurrentItem(2,false);
                break;

            case 3:
                viewpager.setCurrentItem(3,false);
                break;
        }
    }


    /**
     * Serves pages straight from the shared mFragments list, so getItem hands back the prebuilt
     * instances rather than creating new ones.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
