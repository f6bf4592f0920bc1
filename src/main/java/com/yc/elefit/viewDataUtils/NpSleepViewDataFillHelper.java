/*
 * Turns a day's minute-level sleep records into one NpSleepStateBean and gives it to the line
 * view. Each record becomes an entry whose type is flipped and then colored. The bean also carries
 * a gradient background and fixed 00:00 and 23:59 edge labels. Tapping a segment draws its state
 * and time range through the callback.
 */
package com.yc.elefit.viewDataUtils;

import android.graphics.Color;
import android.util.Log;

import com.yc.elefit.bleModule.sleep.DevMinuteSleepBean;
import com.yc.elefit.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import npwidget.nopointer.sleepStateView.NpSleepEntry;
import npwidget.nopointer.sleepStateView.NpSleepStateBean;
import npwidget.nopointer.sleepStateView.NpSleepStateLineView;

/**
 * 为npSleepView 填充数据
 */

public class NpSleepViewDataFillHelper {
    /**
     * Holds static methods only and is never instantiated.
     */
    private NpSleepViewDataFillHelper() {
    }

    public static void fillData(NpSleepStateLineView lineView, List<DevMinuteSleepBean> devMinuteSleepBeanList) {
        // With a null or empty list the view is left untouched, so whatever it showed before
        // stays.
        if (devMinuteSleepBeanList == null || devMinuteSleepBeanList.size() < 1) {
            LogUtil.e("没有睡眠碎片数据！！！");
            return;
        }
        final NpSleepStateBean npSleepStateBean = new NpSleepStateBean();
        // Three colors, in this order, form the gradient background.
        List<Integer> mBgColors = new ArrayList();
        mBgColors.add(0xFF76A2E4);
        mBgColors.add(0xFFA3A4FF);
        mBgColors.add(0xFF6039FF);
        npSleepStateBean.setBgColors(mBgColors);
        npSleepStateBean.setBgType(NpSleepStateBean.BgType.Gradient);
        //设置点击后选中的文本显示的框的颜色
        npSleepStateBean.setSelectPartRectColor(0xFFE5E5E5);
        List<NpSleepEntry> dataList = new ArrayList();
        for (DevMinuteSleepBean bean : devMinuteSleepBeanList) {
            NpSleepEntry npSleepEntry = new NpSleepEntry();
            // Flips the device type into the view's scale, matching the labels below: device 3
            // becomes 0 (awake), 2 becomes 1 (light), 1 becomes 2 (deep).
            npSleepEntry.setSleepType(3 - bean.getSleepType());
            if (npSleepEntry.getSleepType() == 0) {
                //清醒
                npSleepEntry.setColor(0xFF00FFFF);
            } else if (npSleepEntry.getSleepType() == 1) {
                // Light sleep is red.
                npSleepEntry.setColor(0xFFFF0000);
            } else {
                // Deep sleep, and any value outside 0 to 2, is yellow.
                npSleepEntry.setColor(0xFFFFFF00);
            }
            // Duration is in minutes and start time in seconds, as drawText multiplies them by 60
            // and 1000.
            npSleepEntry.setDuration(bean.getDuration());
            npSleepEntry.setStartTime(bean.getDate());
            dataList.add(npSleepEntry);
        }
        npSleepStateBean.setDataList(dataList);
        //左边文本
        npSleepStateBean.setLeftText("00:00");
        npSleepStateBean.setLeftTextColor(Color.BLACK);
        npSleepStateBean.setRightText("23:59");
        npSleepStateBean.setRightTextColor(Color.BLACK);
        npSleepStateBean.setLineWidth(8f);
        //开启点击事件
        npSleepStateBean.setEnableClickPart(true);
        //设置点击后显示的文本
        lineView.setPartSelectCallback(new NpSleepStateLineView.PartSelectCallback() {
            @Override
            public void onSelect(int index, NpSleepEntry npSleepEntry) {

            }

            @Override
            public String drawText(NpSleepEntry npSleepEntry) {
                //深睡 浅睡 清醒
                String content = "";
                long start = npSleepEntry.getStartTime();
                // Example: start 3600 and duration 30 give stop 3600 + 1800 = 5400 seconds.
                long stop = start + (npSleepEntry.getDuration() * 60);
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                // Times are formatted in the device's default time zone.
                String timeString = dateFormat.format(new Date(start * 1000L)) + " ~ " + dateFormat.format(new Date(stop * 1000L));
                Log.e("npSleepEntry", npSleepEntry.toString());
                // A type outside 0 to 2 leaves the text empty.
                switch (npSleepEntry.getSleepType()) {
                    case 0:
                        content = "清醒:" + timeString;
                        break;
                    case 1:
                        content = "浅睡:" + timeString;
                        break;
                    case 2:
                        content = "深睡:" + timeString;
                        break;
                }
                return content;
            }
        });
        npSleepStateBean.setLeftRightTextSize(30);
        lineView.setNpStateBean(npSleepStateBean);
        // Forces a redraw with the new bean.
        lineView.invalidate();
    }
}
