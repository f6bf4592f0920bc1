/*
 * Robolectric tests that seed a StandInBand with two hours of steps, three sleep segments and four
 * health records, connect to it through BleManager, and check what the health tab, the heart-rate,
 * SpO2 and blood-pressure spot checks and the history screens show. setUp gives the ORM a fresh
 * database, attaches the band, saves it as the paired device and idles the main looper until the
 * sync has run; tearDown disconnects. Static helpers read private fields by reflection, draw views
 * into recording canvases and tap chart items, so the assertions can reach values the screens keep
 * internally.
 */
package com.yc.elefit.activity.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.yc.elefit.R;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.entity.DevUnitEntity;
import com.yc.elefit.dataStatisticsModule.absimpl.blood.BloodHistoryActivity;
import com.yc.elefit.dataStatisticsModule.absimpl.hr.HrHistoryActivity;
import com.yc.elefit.dataStatisticsModule.absimpl.ox.OxHistoryActivity;
import com.yc.elefit.dataStatisticsModule.absimpl.sleep.SleepHistoryActivity;
import com.yc.elefit.dataStatisticsModule.sport.SportHistoryActivity;
import com.yc.elefit.databaseModule.DbCfgUtil;
import com.yc.elefit.databaseModule.ox.OxDataTable;
import com.yc.elefit.databaseModule.ox.OxServiceImpl;
import com.yc.elefit.observerModule.TargetChangeHelper;
import com.yc.elefit.observerModule.UnitChangeHelper;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.sharedpreferences.SharedPrefereceTarget;
import com.yc.elefit.sharedpreferences.SharedPrefereceUnit;
import com.yc.elefit.syncData.SyncDataUtilForLocal;
import com.yc.elefit.views.chartLineView.YCChartLineDataBean;
import com.yc.elefit.views.chartLineView.YCChartLineDataInfo;
import com.yc.elefit.views.chartLineView.YCChartLineView;
import com.yc.elefit.views.charts.column.YCColumnBean;
import com.yc.elefit.views.charts.column.YCColumnChartView;
import com.yc.elefit.views.charts.column.YCColumnDataBean;
import com.yc.elefit.views.charts.line.YCLineChartBean;
import com.yc.elefit.views.charts.line.YCLineChartView;
import com.yc.elefit.views.charts.line.YCLineDataBean;
import com.yc.elefit.views.progressView.CircleProgressView;
import com.yc.elefit.views.timebarView.TimeBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import standin.band.StandInBand;
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.util.BleUtil;

/** Health tab, spot checks and history screens after a sync with the stand-in band. */
@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {

    /**
     * The band is attached under this address, saved as the paired device and connected to, so all
     * three uses must match.
     */
    static final String MAC = "C0:11:22:33:44:55";
    /**
     * The same manager instance that setUp connects, the function-list test reconnects and
     * tearDown disconnects.
     */
    final BleManager ble = BleManager.getBleManager();
    StandInBand band;

    /**
     * Runs the paused main looper forward by ms of simulated time, running every task due in that
     * window; the screens post their updates and timers there, so each step that expects a change
     * idles first.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the
     * activity's layout has no view with that id.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Looks the field up on the runtime class and then on each superclass in turn, so fields
     * declared in a base class are found. The NoSuchFieldException is rethrown only when Object
     * itself lacks the field. The first declaration met wins, so a subclass field hides a
     * same-named one above it.
     */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c == Object.class) throw e;
            }
        }
    }

    /** Draws the chart (its hit areas come from onDraw) and taps the centre of item i. */
    static void tapItem(View chart, int i) throws Exception {
        // createBitmap rejects a side of zero, so a chart that has not been laid out is drawn onto
        // a bitmap of at least 1 x 1.
        chart.draw(new Canvas(Bitmap.createBitmap(Math.max(chart.getWidth(), 1), Math.max(chart.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        Object item = ((List<?>) field(chart, "lineViewList")).get(i);
        // getRectF is looked up on the item's own class only, not on its superclasses;
        // setAccessible lets the call through whatever its visibility.
        Method getRectF = item.getClass().getDeclaredMethod("getRectF");
        getRectF.setAccessible(true);
        RectF r = (RectF) getRectF.invoke(item);
        // DOWN and UP share one time and point, so the chart sees no movement between them, only a
        // tap.
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    /** Lays the view out at w x h and draws it, keeping the rectangles (top, bottom) and circle centres (x, y) drawn. */
    static List<float[]> drawn(View v, int w, int h) {
        // EXACTLY specs force the view to w x h whatever its own sizing rules, so recorded
        // coordinates depend only on the sizes passed in.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        final List<float[]> shapes = new ArrayList<float[]>();
        // The anonymous Canvas overrides only drawRect(RectF, Paint) and drawCircle, and the
        // overrides record without drawing. Shapes drawn through other overloads are not recorded.
        // Each entry's two floats mean top/bottom or x/y depending on which call made it, and
        // entries are kept in drawing order.
        v.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF r, Paint p) {
                shapes.add(new float[]{r.top, r.bottom});
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint p) {
                shapes.add(new float[]{cx, cy});
            }
        });
        return shapes;
    }

    /**
     * Builds n points labelled "0" to n-1 with values rising from 60; for example, trend(3) gives
     * 60, 61 and 62.
     */
    static YCChartLineDataBean trend(int n) {
        List<YCChartLineDataInfo> points = new ArrayList<YCChartLineDataInfo>();
        for (int i = 0; i < n; i++) points.add(new YCChartLineDataInfo("" + i, 60f + i));
        YCChartLineDataBean bean = new YCChartLineDataBean();
        bean.setYcChartLineDataLists(points);
        return bean;
    }

    /**
     * Returns seconds, not milliseconds. The day of now plus dayOffset days is formatted and
     * parsed back to drop the time of day, which gives local midnight, and then hour hours are
     * added. For example, at(-1, 1) is 01:00 yesterday and at(0, 0) is today's midnight.
     */
    static long at(int dayOffset, int hour) throws Exception {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + dayOffset * 86400000L));
        return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() / 1000 + hour * 3600;
    }

    /**
     * The ORM singleton outlives the test's application: point it at this test's one, so every
     * test starts on an empty database of its own.
     */
    static void freshDatabase() throws Exception {
        LiteOrm orm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
        ((DataBaseConfig) field(orm, "config")).context = RuntimeEnvironment.getApplication();
        // The cached database handle is cleared before init, so init opens one for the context
        // just set on the config.
        Field database = LiteOrm.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(orm, null);
        DbCfgUtil.getDbCfgUtil().init(RuntimeEnvironment.getApplication());
    }

    @Before
    public void setUp() throws Exception {
        freshDatabase();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        band = new StandInBand("U3", MAC).attach();
        // Two hourly rows. The totals the tests expect are their sums: 1200 + 800 = 2000 steps, 50
        // + 30 = 80 kcal, 900 + 600 = 1500 m shown as 1.50 km, and 20 + 10 = 30 minutes.
        band.setHourSteps(today, 0, 1200, 50, 900, 20);
        band.setHourSteps(today, 1, 800, 30, 600, 10);
        long midnight = at(0, 0);
        // Three segments starting at 23:00 the evening before. The tests expect the 120-minute one
        // as deep, the 60-minute one as light and the 15-minute one as awake, so deep plus light
        // gives the 3 h total.
        band.addSleep(midnight - 3600, 2, 60);
        band.addSleep(midnight, 1, 120);
        band.addSleep(midnight + 7200, 3, 15);
        // One record yesterday at 01:00 and three today at 00:01, 00:02 and 00:03. Today's heart
        // rates 60, 80 and 70 give max 80, average 70 and min 60, and the latest, 70, is the
        // health tab's last value; the SpO2 and blood-pressure columns work the same way.
        band.addRecord(at(-1, 1), 90, 99, 140, 90);
        band.addRecord(midnight + 60, 60, 95, 110, 70);
        band.addRecord(midnight + 120, 80, 97, 130, 80);
        band.addRecord(midnight + 180, 70, 96, 120, 75);
        // The device is saved before connecting so the screens find a paired band; the 15 s idle
        // leaves time for connecting and syncing before the connection is asserted.
        SharedPrefereceDevice.save(new BleDevice("U3", MAC, -50));
        ble.connDevice(MAC);
        idle(15_000);
        assertTrue(ble.isConn());
    }

    @After
    public void tearDown() {
        // Disconnecting keeps the singleton's link from carrying into the next test.
        ble.disConn();
    }

    @Test
    public void healthHomeShowsTheSyncedDayAndFollowsUnitFunctionsAndBandRow() throws Exception {
        // A bare FragmentActivity hosts the fragment; commitNow attaches it at once, and the short
        // idle runs what the fragment posts after loading.
        ActivityController<FragmentActivity> hostScreen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostScreen.get();
        HealthFragment f = new HealthFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle(100);
        // 2000 of the 8000 target is 25 %, and 25 * 215 / 100 truncates to 53 in integer division.
        // After the target changes to 4000 the same rule gives 50 * 215 / 100 = 107.
        assertEquals("2000", field(f.circleProgressView, "bigText"));
        assertEquals("25 % of the default 8000 target", 25 * 215 / 100, field(f.circleProgressView, "progressValue"));
        assertEquals("80", f.tvTotalCalorie.getText().toString());
        assertEquals("1.50", f.tvDistanceKm.getText().toString());
        assertEquals("km", f.tvTotalDistanceUnit.getText().toString());
        assertEquals("3", f.tvTotalSleepHour.getText().toString());
        assertEquals("2:00'", f.tvDeepTimeLength.getText().toString());
        assertEquals("1:00'", f.tvLightTimeLength.getText().toString());
        assertEquals("0:15'", f.tvAwakeTimeLength.getText().toString());
        assertEquals(View.GONE, f.sleepNotDataView.getVisibility());
        assertEquals("70", f.tvLastHrValue.getText().toString());
        assertEquals("96", f.tvLastOxValue.getText().toString());
        assertEquals("120/75", f.tvLastBloodValue.getText().toString());
        assertEquals(4, ((List<?>) field(f.hrChartLineView, "ycChartLineDataList")).size());
        assertEquals(4, ((List<?>) field(f.bloodChartLineView, "ycChartLineDataList")).size());
        assertEquals(View.VISIBLE, f.ox_item_layout.getVisibility());
        assertEquals("U3 Connected", f.bleConnStateTv.getText().toString());
        SharedPrefereceTarget.save("4000");
        TargetChangeHelper.getInstance().notifyTargetChange("4000");
        idle(100);
        assertEquals("a new target moves the ring to 50 %", 50 * 215 / 100, field(f.circleProgressView, "progressValue"));

        // Length unit 1 switches distances to miles, so 1.5 km shows as 0.93 mi. The unit is
        // cleared after the refresh so later screens read kilometres again, while the fragment
        // keeps what it already drew.
        DevUnitEntity miles = new DevUnitEntity();
        miles.setIntUnitLength(1);
        SharedPrefereceUnit.save(miles);
        UnitChangeHelper.getInstance().notifyUnitChange(miles);
        idle(100);
        SharedPrefereceUnit.clear();
        assertEquals("0.93", f.tvDistanceKm.getText().toString());
        assertEquals("mi", f.tvTotalDistanceUnit.getText().toString());

        // With a band saved, the connection row opens the band settings screen; once the saved
        // device is cleared below, the same row opens the add-band screen instead.
        f.getView().findViewById(R.id.ble_conn_layout).performClick();
        idle(100); // the debounced click listener takes one tap per looper turn
        assertEquals("com.yc.elefit.deviceModule.WristbandSettingActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        f.getView().findViewById(R.id.statu_step_distance_item_layout).performClick();
        idle(100);
        assertEquals("distance tile opens the distance metric", 4, shadowOf(host).getNextStartedActivity().getIntExtra("dataType", 0));

        ble.disConn();
        // The band reports only the lowest function bit on the next connection, and the sync that
        // follows hides the SpO2 and blood-pressure cards.
        band.functionMask = 0x01;
        ble.connDevice(MAC);
        idle(15_000);
        assertEquals("SpO2 card follows the function list", View.GONE, f.ox_item_layout.getVisibility());
        assertEquals(View.GONE, f.blood_item_layout.getVisibility());
        // Clearing the saved device and idling a second lets the row's next tap see no saved band.
        SharedPrefereceDevice.clear();
        idle(1000);
        f.getView().findViewById(R.id.ble_conn_layout).performClick();
        idle(100); // lets the debounced click listener take taps again, in the next test too
        assertEquals("com.yc.elefit.deviceModule.AddBandWristbandActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The host goes through pause, stop and destroy so the fragment is released before
        // tearDown disconnects.
        hostScreen.pause().stop().destroy();
    }
    @Test
    public void trendChartScrollsToItsNewestPointAndTakesFewerPointsAndTheRingFollowsItsRange() throws Exception {
        // The chart is laid out but never measured or attached; layout alone sets the 1080-pixel
        // width that the scroll limit is checked against.
        YCChartLineView chart = new YCChartLineView(RuntimeEnvironment.getApplication());
        chart.layout(0, 0, 1080, 300);
        chart.setData(trend(20));
        long t = SystemClock.uptimeMillis();
        // The drag moves 3000 pixels left, far past the last point, so the chart has to clamp
        // translateX. The newest point's x is the left margin plus 19 point gaps plus that offset.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 3000, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 100, 0));
        float newest = (Float) field(chart, "leftMargin") + 19 * (Float) field(chart, "dataPointSpaceDistance") + (Float) field(chart, "translateX");
        assertEquals("dragged to its end, the newest point stands at the right margin", 1080 - (Float) field(chart, "rightMargin"), newest, 0.5f);
        // Handing a shorter list to the scrolled chart must not throw.
        chart.setData(trend(3));

        CircleProgressView ring = new CircleProgressView(RuntimeEnvironment.getApplication());
        // 150 of 200 is 0.75, and 0.75 * 250 = 187.5, which is stored as 187.
        ring.setMaxValue(200);
        ring.setProgressValue(150);
        assertEquals("150 of 200 is three quarters of the 250 degree track", 187, field(ring, "progressValue"));
    }

    String lastWritten() {
        // Hex of the newest frame written to the band; it throws IndexOutOfBoundsException if
        // nothing has been written yet.
        return BleUtil.byte2HexStr(band.written.get(band.written.size() - 1));
    }

    @Test
    public void spotChecksSendStartShowLiveValuesCountDownAndSendStop() throws Exception {
        ActivityController<HeartRateDetectionActivity> hrScreen = Robolectric.buildActivity(HeartRateDetectionActivity.class).setup();
        Activity hr = hrScreen.get();
        // Each start tap is checked by the frame written last. idle(1500) then lets the band's
        // reading of 72 reach the screen, filling both the live and the max fields.
        hr.findViewById(R.id.hr_detection_start_btn).performClick();
        idle(100);
        assertEquals("600101", lastWritten());
        idle(1500);
        assertEquals("72", text(hr, R.id.hr_detection_heart_value_txtView));
        assertEquals("72", text(hr, R.id.hr_detection_max_value_txtView));
        assertEquals(32_000L, field(hr.findViewById(R.id.hr_detection_progressView), "countdownTime"));
        // Idling through the full 32 000 ms countdown resets the button to its start label.
        idle(32_000);
        assertEquals("the 32 s countdown ended", hr.getString(R.string.start_detection), text(hr, R.id.measure_hr_btn));
        // Destroying the screen must write the stop frame, which is checked after the lifecycle
        // calls.
        hrScreen.pause().stop().destroy();
        assertEquals("leaving sends the stop", "600100", lastWritten());

        Activity ox = Robolectric.buildActivity(OxDetectionActivity.class).setup().get();
        ox.findViewById(R.id.ox_detection_start_btn).performClick();
        idle(100);
        assertEquals("600401", lastWritten());
        idle(1500);
        assertEquals("98", text(ox, R.id.ox_detection_heart_value_txtView));
        // A second tap on the same button ends the SpO2 measurement and writes the stop frame.
        ox.findViewById(R.id.ox_detection_start_btn).performClick();
        idle(100);
        assertEquals("600400", lastWritten());

        ActivityController<BloodPressureDetectionActivity> bpScreen = Robolectric.buildActivity(BloodPressureDetectionActivity.class).setup();
        Activity bp = bpScreen.get();
        bp.findViewById(R.id.bp_detection_start_btn).performClick();
        idle(100);
        assertEquals("600201", lastWritten());
        idle(1500);
        assertEquals("118/76", text(bp, R.id.bp_detection_heart_value_txtView));
        assertEquals("118/76", text(bp, R.id.bp_detection_min_value_txtView));
        // The back key alone must write the stop frame, before the screen is torn down.
        bp.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle(100);
        assertEquals("600200", lastWritten());
        bpScreen.pause().stop().destroy();
        idle(100);
        // After the blood-pressure screen is gone, a tap on the SpO2 screen, still open, must
        // again write its start frame as the newest.
        ox.findViewById(R.id.ox_detection_start_btn).performClick();
        idle(100);
        assertEquals("the stop sent again on leaving is answered too", "600401", lastWritten());
    }
    /**
     * Joins the views' texts with single spaces in argument order, as in "80 70 60 80".
     */
    static String values(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() > 0 ? " " : "").append(text(a, id));
        return b.toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(100);
    }

    /**
     * Taps one child of the date bar; the tests use child 0 to step back one period and child 2 to
     * step forward again.
     */
    static void dateBar(Activity a, int child) {
        ((ViewGroup) a.findViewById(R.id.dateBarView)).getChildAt(child).performClick();
        idle(100);
    }

    @Test
    public void hrSpo2AndBpHistoryShowMaxAvgMinPerPeriodMoveTapAndRedrawOnTheirSync() throws Exception {
        Activity hr = Robolectric.buildActivity(HrHistoryActivity.class).setup().get();
        idle(100);
        // Max, average, min and the current value. The current value reads 80 before any tap and
        // 60 after the first point is tapped.
        int[] h = {R.id.hr_count_max_value_txtView, R.id.hr_count_avg_value_txtView, R.id.hr_count_min_value_txtView, R.id.hr_cur_value_txtView};
        assertEquals("today", "80 70 60 80", values(hr, h));
        dateBar(hr, 0);
        assertEquals("previous day", "90 90 90 90", values(hr, h));
        dateBar(hr, 2);
        // Back on today, tapping point 0 selects the 00:01 reading of 60 and shows its time.
        tapItem(hr.findViewById(R.id.hr_count_chartView), 0);
        assertEquals("tapped first point", "80 70 60 60", values(hr, h));
        assertEquals("00:01:00", text(hr, R.id.hr_cur_date_txtView));
        click(hr, R.id.time_4);
        assertNotEquals("the chosen period stands out", ((TextView) hr.findViewById(R.id.time_1)).getCurrentTextColor(),
                ((TextView) hr.findViewById(R.id.time_4)).getCurrentTextColor());
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        // The year view averages by month. When yesterday's 90 falls in the current year it
        // counts; on the first day of a year only today's three readings remain, and the selected
        // month shows their average of 70.
        boolean yesterdayThisYear = year.format(new Date(at(-1, 0) * 1000)).equals(year.format(new Date()));
        assertEquals("year: monthly average selected", yesterdayThisYear ? "90 75 60 75" : "80 70 60 70", values(hr, h));

        Activity bp = Robolectric.buildActivity(BloodHistoryActivity.class).setup().get();
        idle(100);
        // Today's three pairs give max 130/80, average 120/75 and min 110/70; yesterday's 140/90
        // is not part of today.
        assertEquals("130/80 120/75 110/70", values(bp, R.id.bp_count_max_value_txtView, R.id.bp_count_avg_value_txtView, R.id.bp_count_min_value_txtView));

        Activity ox = Robolectric.buildActivity(OxHistoryActivity.class).setup().get();
        idle(100);
        assertEquals("97 96 95", values(ox, h[0], h[1], h[2]));
        // A fourth SpO2 row of 99 at 00:04 is saved straight to the table: 240 seconds after
        // midnight, with a text time whose 00:04:00 the date pattern copies literally. syncOxData
        // must then redraw the open screen so 99 becomes the max.
        OxDataTable row = new OxDataTable();
        row.setUid("");
        row.setDate(at(0, 0) + 240);
        row.setDateTimeStr(new SimpleDateFormat("yyyy-MM-dd 00:04:00").format(new Date()));
        row.setNumber("99");
        OxServiceImpl.getInstance().save(row);
        SyncDataUtilForLocal.getInstance().syncOxData();
        idle(100);
        assertEquals("redrawn after the SpO2 sync", "99", text(ox, h[0]));
    }
    @Test
    public void lineChartKeepsAListHandedInAgainDrawsAnEmptyWeekAndThePeriodBarTellsItsType() {
        YCLineChartView chart = new YCLineChartView(RuntimeEnvironment.getApplication());
        List<YCLineChartBean> week = new ArrayList<YCLineChartBean>();
        // Seven days, each holding one default data bean, make a week without records.
        for (int i = 0; i < 7; i++) {
            YCLineChartBean day = new YCLineChartBean();
            day.setLabel("" + i);
            day.setYcLineDataBeanList(Collections.singletonList(new YCLineDataBean()));
            week.add(day);
        }
        chart.setYcLineChartBeanList(week);
        // The same list instance is passed a second time, and it must still hold its seven days
        // afterwards.
        chart.setYcLineChartBeanList(week);
        assertEquals("the same list set again is kept", 7, week.size());
        // Drawn at 700 x 400, exactly one shape is recorded, and its second value must be a real
        // number rather than NaN.
        List<float[]> points = drawn(chart, 700, 400);
        assertEquals(1, points.size());
        assertFalse("a week without records puts the point on the baseline", Float.isNaN(points.get(0)[1]));

        TimeBarView bar = new TimeBarView(RuntimeEnvironment.getApplication());
        // The bar's own click handler sets the type, so no looper turn is needed before reading
        // it.
        bar.findViewById(R.id.time_4).performClick();
        assertEquals(TimeBarView.TYPE_TIME_YEAR, bar.getType());
    }

    @Test
    public void columnsStandOnTheAxisUnderTopPadding() {
        YCColumnChartView chart = new YCColumnChartView(RuntimeEnvironment.getApplication());
        // With 50 pixels of top padding, the first night of 0 minutes must still draw a rectangle
        // of zero height; the second night has 60 minutes.
        chart.setPadding(0, 50, 0, 0);
        List<YCColumnBean> nights = new ArrayList<YCColumnBean>();
        for (int i = 0; i < 2; i++) {
            YCColumnDataBean minutes = new YCColumnDataBean();
            minutes.setValue(i * 60);
            YCColumnBean night = new YCColumnBean();
            night.setLabel("" + i);
            night.setYcColumnDataBeanList(Collections.singletonList(minutes));
            nights.add(night);
        }
        chart.setYcColumnBeanList(nights);
        float[] first = drawn(chart, 400, 300).get(0);
        assertEquals("a night without sleep has no bar", 0f, first[1] - first[0], 0.01f);
    }

    @Test
    public void sleepHistoryShowsTheNightsCurveAndTotalsThenColumns() {
        Activity sl = Robolectric.buildActivity(SleepHistoryActivity.class).setup().get();
        idle(100);
        int[] v = {R.id.sleep_count_select_value_hour_txtView, R.id.sleep_count_select_value_minute_txtView,
                R.id.sleep_count_deep_value_hour_txtView, R.id.sleep_count_deep_value_minute_txtView,
                R.id.sleep_count_shallow_value_hour_txtView, R.id.sleep_count_shallow_value_minute_txtView,
                R.id.sleep_count_wake_value_hour_txtView, R.id.sleep_count_wake_value_minute_txtView};
        assertEquals("deep+light 3 h; deep 2 h, light 1 h, awake 15 min", "03 00 2 00 1 00 0 15", values(sl, v));
        assertEquals(View.VISIBLE, sl.findViewById(R.id.sleep_day_sleep_tableView).getVisibility());
        assertEquals(View.GONE, sl.findViewById(R.id.not_data_tv).getVisibility());
        // time_2 swaps the day curve for the column chart. The selected column reads 03 15 because
        // it includes the 15 awake minutes that the day total leaves out.
        click(sl, R.id.time_2);
        assertEquals(View.VISIBLE, sl.findViewById(R.id.sleep_count_chartView).getVisibility());
        assertEquals(View.GONE, sl.findViewById(R.id.sleep_day_sleep_tableView).getVisibility());
        assertEquals("the night's column is selected", "03 15", values(sl, v[0], v[1]));
        // The year view hides the day totals.
        click(sl, R.id.time_4);
        assertEquals(View.GONE, sl.findViewById(R.id.day_sleep_total_layout).getVisibility());
    }

    @Test
    public void sportHistoryOpensOnTheMetricSwitchesTilesAndShowsTotals() {
        // dataType 3 opens the screen on calories; the chosen tile is made unclickable, which is
        // how the test tells that it is highlighted.
        Activity sp = Robolectric.buildActivity(SportHistoryActivity.class, new Intent().putExtra("dataType", 3)).setup().get();
        idle(100);
        int[] cur = {R.id.sports_cur_value_txtView, R.id.sports_cur_value_unit_txtView};
        assertEquals("opened from the calories tile", "80 kcal", values(sp, cur));
        assertTrue("calorie tile is the highlighted one", !sp.findViewById(R.id.sports_kcal_view).isClickable());
        assertEquals("2000 80 1.50 km", values(sp, R.id.sport_count_total_step_tv, R.id.sport_count_total_kcal_tv,
                R.id.sport_count_total_diatance_tv, R.id.sport_count_total_diatance_unit_tv));
        click(sp, R.id.sports_distance_view);
        assertEquals("1.50 km", values(sp, cur));
        click(sp, R.id.sports_time_view);
        // Time shows hours and minutes in separate views, so the two hours' 20 + 10 minutes read 0
        // h 30.
        assertEquals("0 h 30", values(sp, cur[0], cur[1], R.id.sports_cur_value2_txtView));
        click(sp, R.id.sports_step_view);
        // In the day view, steps show the largest hourly value, 1200, and the bottom totals are
        // hidden.
        click(sp, R.id.time_1);
        assertEquals("busiest hour of the day", "1200 " + sp.getString(R.string.unit_step), values(sp, cur));
        assertEquals(View.GONE, sp.findViewById(R.id.sport_history_bottom_total_layout).getVisibility());
    }
}
