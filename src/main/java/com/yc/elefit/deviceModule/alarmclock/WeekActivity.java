/*
 * Lets the user pick the repeat days for one alarm clock and returns the clock with its updated
 * cycle, using result code 200 under the "data" extra. The clock's cycle flags are copied into a
 * Boolean list shared with WeekRepeatAdapter, which backs the list view. Both the back key and the
 * title bar's left view end the screen through setWeekData. That method writes the first seven
 * flags back into the clock before finishing.
 */
package com.yc.elefit.deviceModule.alarmclock;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bleModule.entity.DevClockEntity;
import com.yc.elefit.deviceModule.alarmclock.adapter.WeekRepeatAdapter;
import com.yc.elefit.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WeekActivity extends TitleActivity {

    @BindView(R.id.week_list_view)
    SwipeMenuRecyclerView swipeMenuRecyclerView;

    private DevClockEntity devClockEntity = null;
    /**
     * One entry per cycle flag, in the clock's cycle order; the adapter receives this same list
     * instance.
     */
    private List<Boolean> weekDataList = new ArrayList<>();
    private WeekRepeatAdapter weekRepeatAdapter = null;

    @Override
    public int loadLayout() {
        return R.layout.activity_alarm_clock_week;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.select_week);
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("闹钟:" + new Gson().toJson(weekDataList));
                setWeekData();
            }
        });
        // Clears the list so the cycle is not added twice if initView runs again on this instance.
        weekDataList.clear();

        devClockEntity = (DevClockEntity) getIntent().getSerializableExtra("data");
        if (devClockEntity == null) {
            devClockEntity = new DevClockEntity();
        }
        for (boolean b : devClockEntity.getCycle()) {
            weekDataList.add(b);
        }
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        weekRepeatAdapter = new WeekRepeatAdapter(this, weekDataList);
        swipeMenuRecyclerView.setAdapter(weekRepeatAdapter);
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("闹钟:" + new Gson().toJson(weekDataList));
        setWeekData();
    }

    /*设置星期*/
    void setWeekData() {
        Intent intent = new Intent();
        boolean[] tmpWeek = new boolean[7];
        for (int i = 0; i < 7; i++) {
            tmpWeek[i] = weekDataList.get(i);
        }
        // Only the cycle changes; the name and time the clock arrived with are returned as they
        // were.
        devClockEntity.setCycle(tmpWeek);
        intent.putExtra("data", devClockEntity);
        setResult(200, intent);
        finish();
    }


}
