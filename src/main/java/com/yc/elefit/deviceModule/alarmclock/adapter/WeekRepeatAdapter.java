/*
 * Recycler adapter over Boolean flags held in the base class's data list. Each row shows the
 * week_arr label at its position, shows the choice icon only when the flag is true, and hides the
 * divider on the last row. Tapping a row flips its flag in data and redraws every row.
 */
package com.yc.elefit.deviceModule.alarmclock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.yc.elefit.R;
import com.yc.elefit.base.BaseRecycleAdapter;

import java.util.List;

public class WeekRepeatAdapter extends BaseRecycleAdapter<Boolean, WeekRepeatAdapter.Holder> {

    private String[] weekArr = null;

    public WeekRepeatAdapter(Context context, List<Boolean> data) {
        super(context, data);
        weekArr = context.getResources().getStringArray(R.array.week_arr);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_week_item;
    }

    @Override
    public Holder instanceTag(View contentView) {
        return new Holder(contentView);
    }

    @Override
    public void handDataAndView(Holder holder, final Boolean itemData, final int position) {
        holder.tvName.setText(weekArr[position]);
        holder.ivChoiceState.setVisibility(itemData ? View.VISIBLE : View.GONE);
        // With seven entries, only position 6 hides its bottom line.
        if (position == data.size() - 1) {
            holder.bottomLineView.setVisibility(View.GONE);
        } else {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the itemData captured at bind time. notifyDataSetChanged rebinds the
                // rows, so the next listener captures the updated value.
                data.set(position, !itemData);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The fields are package-private so that the binding class in this package can assign them.
     */
    public static final class Holder extends BaseRecycleHolder {
        @BindView(R.id.week_name_tv)
        TextView tvName;
        @BindView(R.id.week_choice_iv)
        ImageView ivChoiceState;
        @BindView(R.id.item_bottom_line_view)
        View bottomLineView;

        public Holder(View itemView) {
            super(itemView);
        }
    }

}
