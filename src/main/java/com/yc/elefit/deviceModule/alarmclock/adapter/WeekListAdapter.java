/*
 * Shows one row per Boolean flag, labelled by the week_arr string at the same index, with a
 * checkbox that mirrors the flag. The caller hands in its list through setWeekBeanList, and the
 * count stays 0 until then. Tapping a row flips the flag inside that same list, updates the
 * checkbox and passes the new value to the abstract onChange that subclasses implement.
 */
package com.yc.elefit.deviceModule.alarmclock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yc.elefit.R;

import java.util.List;

/**
 * description ：日期list0判断adapter
 */
public abstract class WeekListAdapter extends BaseAdapter {
    private Context context;
    private List<Boolean> weekBeanList;
    /**
     * Loaded once in the constructor. The list given later must not hold more entries than this
     * array, because getView indexes both by the same position.
     */
    private String[] weekArr = null;

    public WeekListAdapter(Context context) {
        this.context = context;
        weekArr = context.getResources().getStringArray(R.array.week_arr);
    }

    public void setWeekBeanList(List<Boolean> weekBeanList) {
        this.weekBeanList = weekBeanList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view instead of failing before setWeekBeanList is called.
        return weekBeanList == null ? 0 : weekBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return weekBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {


        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_week_list_layout, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.nameTxtView.setText(weekArr[position]);
        // Entries must not be null, since each one is unboxed to a primitive here.
        holder.checkBox.setChecked(weekBeanList.get(position));
        // The listener is set again on every bind because recycled rows must capture the current
        // position and holder, not those of the row they last showed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This writes straight into the caller's list, so the caller sees the toggle
                // without any copy.
                weekBeanList.set(position, !weekBeanList.get(position));
                holder.checkBox.setChecked(weekBeanList.get(position));
                onChange(position, weekBeanList.get(position));
            }
        });


        return view;
    }

    class ViewHolder {
        TextView nameTxtView;
        CheckBox checkBox;

        public ViewHolder(View view) {
            nameTxtView = view.findViewById(R.id.week_name);
            checkBox = view.findViewById(R.id.week_checkbox_view);
        }
    }

    /**
     * The second argument is the flag's value after the toggle.
     */
    protected abstract void onChange(int position, boolean isChanged);
}
