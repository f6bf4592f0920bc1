/*
 * Inflates a bar of four radio buttons for day, week, month and year, and tracks the checked one
 * as one of the TYPE_TIME constants. The group's checked-change listener is the only place that
 * updates the stored type and passes it on to the optional callback set through
 * setOnTimeBarSelected. onSelectIndex checks a button in code, and a change made there reaches the
 * caller through the same listener. So the callback should be set before onSelectIndex if the
 * caller wants that first selection reported. Two setters can hide the day or year choice.
 */
package com.yc.elefit.views.timebarView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.yc.elefit.R;
import com.yc.elefit.utils.LogUtil;

/**
 * 可选择是 ： 日 周 月 年
 */
public class TimeBarView extends RelativeLayout {
    //day
    public static final int TYPE_TIME_DAY = 0;

    //week
    public static final int TYPE_TIME_WEEK = 1;

    //month
    public static final int TYPE_TIME_MONTH = 2;

    //year
    public static final int TYPE_TIME_YEAR = 3;

    //定义当前类型的时间
    private int type = TYPE_TIME_DAY;


    /**
     * Inflating with attachToRoot set to true returns the root, so this holds the TimeBarView
     * itself rather than the layout's top child.
     */
    private View timeView;


    private RadioGroup time_bar_group;

    private RadioButton dayItem;
    private RadioButton weekItem;
    private RadioButton monthItem;
    private RadioButton yearItem;


    public TimeBarView(Context context) {
        super(context);
        initView();
    }

    public TimeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimeBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Every constructor calls this, so the child views and the listener exist before any public
     * method can touch them.
     */
    private void initView() {
        timeView = LayoutInflater.from(getContext()).inflate(R.layout.time_bar_layout, this, true);

        time_bar_group = timeView.findViewById(R.id.time_bar_group);

        dayItem = timeView.findViewById(R.id.time_1);
        weekItem = timeView.findViewById(R.id.time_2);
        monthItem = timeView.findViewById(R.id.time_3);
        yearItem = timeView.findViewById(R.id.time_4);


        // RadioGroup calls this only when the checked id actually changes, so checking the button
        // that is already checked does not call the callback again.
        time_bar_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Any other id, including -1 when the group is cleared, leaves type and the
                // callback untouched.
                switch (checkedId) {
                    case R.id.time_1:

                        LogUtil.e("debug===onTimeBarSelected===>" + onTimeBarSelected);

                        // type is assigned before the callback, so a callback that calls getType
                        // already sees the new value.
                        type = TYPE_TIME_DAY;
                        if (onTimeBarSelected != null) {
                            onTimeBarSelected.onSelect(TYPE_TIME_DAY);
                        }
                        break;
                    case R.id.time_2:
                        type = TYPE_TIME_WEEK;
                        if (onTimeBarSelected != null) {
                            onTimeBarSelected.onSelect(TYPE_TIME_WEEK);
                        }
                        break;
                    case R.id.time_3:
                        type = TYPE_TIME_MONTH;
                        if (onTimeBarSelected != null) {
                            onTimeBarSelected.onSelect(TYPE_TIME_MONTH);
                        }
                        break;
                    case R.id.time_4:
                        type = TYPE_TIME_YEAR;
                        if (onTimeBarSelected != null) {
                            onTimeBarSelected.onSelect(TYPE_TIME_YEAR);
                        }
                        break;
                }
            }
        });
    }


    /**
     * 可以显示或隐藏 日
     *
     * @param argVisible
     */
    public void setDayViewVisible(int argVisible) {
        // argVisible is passed straight to setVisibility, so it should be View.VISIBLE,
        // View.INVISIBLE or View.GONE.
        dayItem.setVisibility(argVisible);
    }


    /**
     * 可以显示或隐藏 年
     *
     * @param argVisible
     */
    public void setYearViewVisible(int argVisible) {
        yearItem.setVisibility(argVisible);
    }


    /**
     * 设置当前选中项
     *
     * @param index
     */
    public void onSelectIndex(int index) {
        LogUtil.e("debug==设置选中===>" + index);
        // An index outside 0 to 3 matches no case and changes nothing.
        switch (index) {
            case TYPE_TIME_DAY:
                dayItem.setChecked(true);
                break;
            case TYPE_TIME_WEEK:
                weekItem.setChecked(true);
                break;
            case TYPE_TIME_MONTH:
                monthItem.setChecked(true);
                break;
            case TYPE_TIME_YEAR:
                yearItem.setChecked(true);
                break;
        }
    }


    /**
     * 定义选中的接口
     */
    public interface OnTimeBarSelected {
        void onSelect(int index);
    }


    /**
     * Stays null until setOnTimeBarSelected is called, and every notification is skipped while it
     * is null.
     */
    private OnTimeBarSelected onTimeBarSelected;


    public void setOnTimeBarSelected(OnTimeBarSelected onTimeBarSelected) {
        this.onTimeBarSelected = onTimeBarSelected;
    }


    /**
     * Returns TYPE_TIME_DAY (0) until the group reports a checked button, even if none is shown as
     * checked.
     */
    public int getType() {
        return type;
    }

}
