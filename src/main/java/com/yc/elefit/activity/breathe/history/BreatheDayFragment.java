/*
 * Day page of the breathing history. When the date bar reports a selected day, it loads that day's
 * training records and lists them, or shows the no-data text if there are none. dataList is shared
 * with BreatheDayDetailAdapter, so it is refilled in place and the adapter is notified rather than
 * replaced.
 */
package com.yc.elefit.activity.breathe.history;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yc.elefit.R;
import com.yc.elefit.activity.breathe.history.adapter.BreatheDayDetailAdapter;
import com.yc.elefit.base.BaseFragment;
import com.yc.elefit.databaseModule.breathe.BreathTrainTable;
import com.yc.elefit.databaseModule.breathe.BreatheDataImpl;
import com.yc.elefit.views.datebarView.DateBarBean;
import com.yc.elefit.views.datebarView.DateBarView;

import java.util.ArrayList;
import java.util.List;

public class BreatheDayFragment extends BaseFragment implements DateBarView.OnDateBarSelectedListener {
    @BindView(R.id.dateBarView)
    DateBarView dateBarView;
    @BindView(R.id.swipeMenuRecyclerView)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    @BindView(R.id.not_data_tv)
    TextView not_data_tv;

    private BreatheDayDetailAdapter breatheDayDetailAdapter;
    /**
     * Handed to the adapter by reference in initView, so it must be refilled in place and never
     * reassigned.
     */
    private List<BreathTrainTable> dataList = new ArrayList<>();

    @Override
    protected int loadLayout() {
        return R.layout.fragment_day_breathe;
    }

    @Override
    protected void initView() {
        dateBarView.setOnDateBarSelectedListener(this);

        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        breatheDayDetailAdapter = new BreatheDayDetailAdapter(getContext(),dataList);
        swipeMenuRecyclerView.setAdapter(breatheDayDetailAdapter);

        // Called after the listener and adapter exist, since onSelected needs both if the bar
        // reports a date right away.
        dateBarView.setDateType(0);
    }

    @Override
    public void onSelected(final DateBarBean argDateBarBean) {
        // Skips the update when the fragment is detached or its views are not bound yet, since the
        // Runnable uses both.
        if(getActivity() == null || swipeMenuRecyclerView == null){
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Keeps only the first ten characters of the start date, the yyyy-MM-dd day part,
                // as the query key; a start string shorter than ten characters throws.
                String date = argDateBarBean.getStartDate().substring(0,10);
                List<BreathTrainTable> breathTrainTableList = BreatheDataImpl.getInstance().queryDayData(date);
                dataList.clear();
                // A null or empty result leaves dataList empty and replaces the list with the
                // no-data text.
                if(breathTrainTableList != null && breathTrainTableList.size() > 0){
                    dataList.addAll(breathTrainTableList);
                    not_data_tv.setVisibility(View.GONE);
                    swipeMenuRecyclerView.setVisibility(View.VISIBLE);
                }else {
                    not_data_tv.setVisibility(View.VISIBLE);
                    swipeMenuRecyclerView.setVisibility(View.GONE);
                }

                // Runs in both branches, so rows from a previously shown day are removed even when
                // the new day has no records.
                breatheDayDetailAdapter.notifyDataSetChanged();
            }
        });
    }
}
