/*
 * Adapts a list of power-warning records to RecyclerView rows. The list is held by reference, not
 * copied, so the caller must notify the adapter after changing it.
 */
package com.yc.elefit.activity.powerWarning;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.elefit.R;
import com.yc.elefit.databaseModule.powerWarning.PowerWarningTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the power-warning history: the time of the warning and the address where it happened,
 * in the order of the list given.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {

    private Context context;
    private List<PowerWarningTable> list;
    /**
     * The pattern gives year-month-day and 24-hour time in the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public HistoryAdapter(Context context, List<PowerWarningTable> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_power_warning_history_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Example: a getDate() of 60 becomes 60000 ms, one minute after the epoch.
        PowerWarningTable table = list.get(position);
        // date is stored in seconds.
        holder.timeTv.setText(dateFormat.format(new Date(table.getDate() * 1000)));
        holder.addressTv.setText(table.getAddress());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; the list must not be null.
        return list.size();
    }

    /**
     * Finds the two text views once per created row, so binding only sets text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView addressTv;

        Holder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.power_history_time_tv);
            addressTv = itemView.findViewById(R.id.power_history_address_tv);
        }
    }
}
