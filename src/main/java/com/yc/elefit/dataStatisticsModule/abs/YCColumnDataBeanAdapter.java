/*
 * Base for adapters that fill a column chart and the bold value and unit text views for a week,
 * month or year period. Subclasses inherit a set of date formatters and the device unit settings
 * loaded when the adapter is built.
 */
package com.yc.elefit.dataStatisticsModule.abs;

import android.content.Context;
import android.widget.TextView;

import com.yc.elefit.bleModule.entity.DevUnitEntity;
import com.yc.elefit.sharedpreferences.SharedPrefereceUnit;
import com.yc.elefit.views.charts.column.YCColumnChartView;
import com.yc.elefit.views.datebarView.DateBarBean;

import java.text.SimpleDateFormat;

public abstract class YCColumnDataBeanAdapter {
	
	/**
	 * Each adapter owns its formatters, which use the default locale and time zone;
	 * SimpleDateFormat is not thread-safe, so one adapter's formatters should not be shared across
	 * threads.
	 */
	protected SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");
	protected SimpleDateFormat yyyyMMddHHSmp = new SimpleDateFormat("yyyy-MM-dd HH");
	protected SimpleDateFormat yyyyMMddHHmmssSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	protected SimpleDateFormat MMSmp = new SimpleDateFormat("MM");
	protected SimpleDateFormat MM_ddSmp = new SimpleDateFormat("MM-dd");
	protected SimpleDateFormat HHmmSmp = new SimpleDateFormat("HH:mm");
	protected SimpleDateFormat yyyySmp = new SimpleDateFormat("yyyy");
	protected SimpleDateFormat yyyyMMSmp = new SimpleDateFormat("yyyy-MM");
	protected DevUnitEntity devUnitEntity=null;

	/**
	 * Units are read once here and replaced by a new DevUnitEntity when nothing is stored, so
	 * subclasses never see null but also miss units saved later.
	 */
	public YCColumnDataBeanAdapter(){
		devUnitEntity=SharedPrefereceUnit.read();
		if(devUnitEntity==null) devUnitEntity=new DevUnitEntity();
	}
	public abstract void showWeekData(Context context, String uid, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean, TextView[] arrValTxtBold, TextView[] arrValTxtUnitBold);

	public abstract void showMonthData(Context context, String uid, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean, TextView[] arrValTxtBold, TextView[] arrValTxtUnitBold);

	public abstract void showYearData(Context context, String uid, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean, TextView[] arrValTxtBold, TextView[] arrValTxtUnitBold);

}
