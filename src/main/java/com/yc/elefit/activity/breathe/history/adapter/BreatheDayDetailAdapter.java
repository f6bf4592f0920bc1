/*
 * Fills each breathing-session row from a BreathTrainTable record. It turns the stored start time
 * into HH:mm and appends unit strings to the numbers. loadItemView names the row layout,
 * instanceTag wraps a row view in a Holder, and handDataAndView writes one record into that
 * Holder.
 */
package com.yc.elefit.activity.breathe.history.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.yc.elefit.R;
import com.yc.elefit.base.BaseRecycleAdapter;
import com.yc.elefit.databaseModule.breathe.BreathTrainTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One row per breathing session of the day: start time, duration, strength and average heart
 * rate. The list is the fragment's own, refilled in place before notifyDataSetChanged.
 */
public class BreatheDayDetailAdapter extends BaseRecycleAdapter<BreathTrainTable, BreatheDayDetailAdapter.Holder> {

    /**
     * One formatter is shared by all rows. It formats in the device's default time zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public BreatheDayDetailAdapter(Context context, List<BreathTrainTable> data) {
        super(context, data);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_breathe_day_detail;
    }

    @Override
    public Holder instanceTag(View contentView) {
        return new Holder(contentView);
    }

    @Override
    public void handDataAndView(Holder holder, BreathTrainTable itemData, int position) {
        // date is in seconds
        holder.timeTv.setText(timeFormat.format(new Date(itemData.getDate() * 1000L)));
        // Duration and strength are shown as raw numbers followed directly by a localized unit
        // string, with no space in between.
        holder.totalTimeTv.setText(itemData.getTotalTime() + context.getResources().getString(R.string.minute_text));
        holder.strengthTv.setText(itemData.getBreathStrength() + context.getResources().getString(R.string.strength_unit));
        // bpm is a fixed suffix, not a string resource, so it is not translated.
        holder.avgHrTv.setText(itemData.getAvgHr() + "bpm");
    }

    /**
     * The fields are package-private so that BreatheDayDetailAdapter$Holder_ViewBinding, in the
     * same package, can assign them.
     */
    public static final class Holder extends BaseRecycleHolder {
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.total_time_tv)
        TextView totalTimeTv;
        @BindView(R.id.strength_tv)
        TextView strengthTv;
        @BindView(R.id.avg_hr_tv)
        TextView avgHrTv;

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
