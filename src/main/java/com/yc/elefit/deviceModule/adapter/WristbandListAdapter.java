/*
 * Adapts a caller-owned list of scanned BLE devices for a list widget. Count, items and ids come
 * straight from that list, and each row view is inflated once and then reused.
 */
package com.yc.elefit.deviceModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yc.elefit.R;

import java.util.ArrayList;

import telvemex.runchinaup.device.BleDevice;

/**
 * Scan results of the bind screen: one row per band with its name, MAC and signal strength.
 */
public class WristbandListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list object itself is kept, not a copy, so after changing it the caller must
     * call notifyDataSetChanged for the rows to follow.
     */
    private ArrayList<BleDevice> deviceList;

    public WristbandListAdapter(Context context, ArrayList<BleDevice> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is refilled below, so all three texts are always set and no stale values
        // remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wristband_list_layout, parent, false);
        }
        BleDevice bleDevice = deviceList.get(position);
        ((TextView) convertView.findViewById(R.id.item_wristband_name_tv)).setText(bleDevice.getName());
        ((TextView) convertView.findViewById(R.id.item_wristband_mac_tv)).setText(bleDevice.getMac());
        ((TextView) convertView.findViewById(R.id.item_wristband_rssi_tv)).setText(bleDevice.getRssi() + "dBm");
        return convertView;
    }
}
