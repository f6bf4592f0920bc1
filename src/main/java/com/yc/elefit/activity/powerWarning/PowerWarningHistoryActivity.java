/*
 * Lists the power warning records stored for the current user. initView binds a vertical list,
 * loads every PowerWarningTable row for UserUtil.getUid() from PowerWarningServiceImpl and hands
 * the activity-owned list to the adapter.
 */
package com.yc.elefit.activity.powerWarning;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.databaseModule.powerWarning.PowerWarningServiceImpl;
import com.yc.elefit.databaseModule.powerWarning.PowerWarningTable;
import com.yc.elefit.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  电量预警的历史记录
 */

public class PowerWarningHistoryActivity extends TitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Owned by the activity and passed to the adapter; stays empty when no records exist.
     */
    private List<PowerWarningTable> powerWarningTableList = new ArrayList<>();
    private HistoryAdapter historyAdapter;

    @Override
    public int loadLayout() {
        return R.layout.activity_power_warning_history_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.power_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<PowerWarningTable> powerWarningTables = PowerWarningServiceImpl.getInstance().getAllData(UserUtil.getUid());
        // A null or empty result leaves the list empty, and the adapter is still attached with no
        // rows.
        if (powerWarningTables != null && powerWarningTables.size()>0){
            powerWarningTableList.addAll(powerWarningTables);
        }
        historyAdapter = new HistoryAdapter(this,powerWarningTableList);
        recyclerView.setAdapter(historyAdapter);
    }
}
