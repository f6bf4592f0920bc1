/*
 * Robolectric tests of the breathing feature, run against a StandInBand attached under one fixed
 * address. They cover the Breathe tab fragment, the settings screen, the training and countdown
 * screens and the history statistics. Helpers connect through the BleManager singleton, advance
 * the main looper, find views by text or by type, read private fields by reflection, and store
 * settings or sessions directly. Every test starts with an empty breath-training table and ends
 * disconnected, so rows and links do not carry over. The checks read the UI, the commands the band
 * received as hex, the shared preferences and today's database rows.
 */
package com.yc.elefit.activity.breathe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.yc.elefit.R;
import com.yc.elefit.activity.breathe.bean.BreatheSettingBean;
import com.yc.elefit.activity.breathe.history.BreathHistoryActivity;
import com.yc.elefit.activity.breathe.bean.SharedPrefereceBreathe;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.databaseModule.DbCfgUtil;
import com.yc.elefit.databaseModule.breathe.BreathTrainTable;
import com.yc.elefit.databaseModule.breathe.BreatheDataImpl;
import com.yc.elefit.observer.ObjObserver;
import com.yc.elefit.observer.ObjType;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.views.dialog.BreathReportDialog;
import com.yc.elefit.views.timebarView.TimeBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import npwidget.nopointer.chart.ChartBean;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import standin.band.StandInBand;
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.util.BleUtil;

/** The Breathe tab and its screens against the stand-in band. */
@RunWith(RobolectricTestRunner.class)
public class BreatheTest {

    static final String MAC = "C0:11:22:33:44:55";
    /**
     * BleManager is a singleton, so tearDown must disconnect it.
     */
    final BleManager ble = BleManager.getBleManager();
    final Application app = RuntimeEnvironment.getApplication();
    StandInBand band;

    @Before
    public void setUp() {
        band = new StandInBand("U3", MAC).attach();
        // the ORM keeps its first database for the whole run
        DbCfgUtil.getDbCfgUtil().getLiteOrm().getReadableDatabase()
                .execSQL("delete from " + BreathTrainTable.class.getName().replace('.', '_'));
    }

    @After
    public void tearDown() {
        ble.disConn();
    }

    /**
     * Saves U3 as the bound device, connects, and gives the link 15 s of looper time. written is
     * then cleared, so only commands sent after connecting are seen.
     */
    void connect() {
        SharedPrefereceDevice.save(new BleDevice("U3", MAC, -50));
        ble.connDevice(MAC);
        idle(15_000);
        assertTrue(ble.isConn());
        band.written.clear();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(View view) {
        view.performClick();
        // the bindings' debouncing listener takes the next tap only after the main looper ran
        ShadowLooper.idleMainLooper();
    }

    /** Commands the band received, as hex. */
    List<String> written() {
        // One hex string per write, in the order the band received them.
        List<String> list = new ArrayList<>();
        for (byte[] d : band.written) list.add(BleUtil.byte2HexStr(d));
        return list;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, it returns the first TextView whose text equals text exactly; Buttons match
     * too, since they are TextViews. It returns null when there is no match.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first, it returns the first view, root included, that is an instance of type, or null.
     */
    static View child(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = child(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the runtime class, not its superclasses, so name must be
        // declared there, or NoSuchFieldException is thrown.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * Sets the newest dialog's NumberPicker to a value, then taps OK. The value is the picker's
     * index, not the number shown: pick(19) for duration shows "20 min" and pick(2) for strength
     * shows "13 s".
     */
    static void pick(int index) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) child(picker, NumberPicker.class)).setValue(index);
        click(withText(picker, "OK"));
    }

    /**
     * Stores the duration in minutes and the strength in seconds; every other setting keeps the
     * bean's default.
     */
    static void saveSettings(int minutes, int strength) {
        BreatheSettingBean bean = new BreatheSettingBean();
        bean.setDuration(minutes);
        bean.setStrength(strength);
        SharedPrefereceBreathe.save(bean);
    }

    /**
     * Returns the rows whose day matches today's date formatted as yyyy-MM-dd.
     */
    static List<BreathTrainTable> today() {
        return BreatheDataImpl.getInstance().queryDayData(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    @Test
    public void homeShowsTheSettingsAndStartsTheBandOrSaysWhyNot() {
        // Saved before the fragment exists, so the home shows 15 min and 9 s/breath instead of the
        // defaults.
        saveSettings(15, 9);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BreatheFragment fragment = new BreatheFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        assertEquals("15 min", text(root, R.id.total_time_tv));
        assertEquals("9 s/breath", text(root, R.id.breathe_resp_tv));

        View start = root.findViewById(R.id.start_breathe_layout);
        // Start is refused in two ways: with no bound device, then with a bound device that is not
        // connected. Only once connected does it send a command and open the countdown with
        // isAppStartTrain set.
        click(start);
        assertEquals("No band is bound", ShadowToast.getTextOfLatestToast());
        SharedPrefereceDevice.save(new BleDevice("U3", MAC, -50));
        click(start);
        assertEquals("The band is not connected", ShadowToast.getTextOfLatestToast());

        connect();
        click(start);
        idle(100);
        assertEquals("3E01", written().get(0));
        assertEquals(TimeCountDownActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TimeCountDownActivity.isAppStartTrain);

        // a training broken off by a lost link
        ObjObserver.getInstance().notifyObj(ObjType.BREAKOUT_BREATHE, null);
        // The BREAKOUT_BREATHE notification makes the fragment show a dialog with the disconnect
        // notice.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(withText(notice.getWindow().getDecorView(), "The band disconnected; the breathing training stopped") != null);
    }

    @Test
    public void settingsAreSavedAndSentAsThe3DPacket() {
        connect();
        BreatheSettingsActivity settings = Robolectric.buildActivity(BreatheSettingsActivity.class).setup().get();
        // Nothing is saved in this test, so the screen shows the defaults of 10 min and 7 s.
        assertEquals("10 min", text(settings.getWindow().getDecorView(), R.id.breathe_train_duration_tv));
        assertEquals("7 s", text(settings.getWindow().getDecorView(), R.id.breathe_train_strength_tv));

        click(settings.findViewById(R.id.breathe_duration_item));
        pick(19);
        click(settings.findViewById(R.id.breathe_strength_item));
        pick(2);
        click(settings.findViewById(R.id.breathe_sound_item));
        pick(3);
        ((SwitchButton) settings.findViewById(R.id.wristband_setting_device_shake_switchBtn)).setChecked(true);
        ((SwitchButton) settings.findViewById(R.id.wristband_setting_bright_screen_switchBtn)).setChecked(true);
        idle(100);

        assertEquals("20 min", text(settings.getWindow().getDecorView(), R.id.breathe_train_duration_tv));
        assertEquals("13 s", text(settings.getWindow().getDecorView(), R.id.breathe_train_strength_tv));
        assertEquals("40", text(settings.getWindow().getDecorView(), R.id.sound_name_tv));
        BreatheSettingBean saved = SharedPrefereceBreathe.read();
        assertEquals(20, saved.getDuration());
        assertEquals(13, saved.getStrength());
        assertTrue(saved.isShake());
        assertTrue(saved.isScreenOn());
        // breatheSettings holds the last settings packet the band got; it is compared as a whole
        // hex string.
        assertEquals("3D00000014000D01", BleUtil.byte2HexStr(band.breatheSettings));
        // reopened, the screen shows the sound saved
        settings = Robolectric.buildActivity(BreatheSettingsActivity.class).setup().get();
        assertEquals("40", text(settings.getWindow().getDecorView(), R.id.sound_name_tv));
    }

    @Test
    public void trainingShowsPromptHrAndProgressAndAFullSessionIsSaved() throws Exception {
        saveSettings(1, 7);
        connect();
        BreatheTrainWithInsertActivity train = Robolectric.buildActivity(BreatheTrainWithInsertActivity.class).setup().get();
        // The band starts a 1-minute session at 7 s per breath, matching the saved settings.
        band.startBreath(1, 7);
        idle(30_500);
        assertEquals("72", text(train.getWindow().getDecorView(), R.id.hr_value_tv));
        assertEquals("Inhale", text(train.getWindow().getDecorView(), R.id.breathe_state_tv));
        assertEquals("3", text(train.getWindow().getDecorView(), R.id.count_second_tv));
        // After 30.5 s of a 60 s session the bar must read 31/60, about 0.517; the 0.001 tolerance
        // rules out 30/60 = 0.5.
        assertEquals(31 / 60f, (float) field(train.findViewById(R.id.npFloatProgressView), "progress"), 0.001f);
        ChartBean chart = (ChartBean) field(train.findViewById(R.id.npChartLineView), "chartBean");
        assertEquals(72f, chart.getNpChartLineDataBeans().get(0).getNpLineEntryList().get(0).getValue(), 0f);

        // A further 30 s ends the minute. Confirming the report closes the screen and saves one
        // row with the 72 bpm the band sent.
        idle(30_000);
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof BreathReportDialog && report.isShowing());
        assertEquals("72bpm", text(report.getWindow().getDecorView(), R.id.avg_hr_tv));
        click(report.findViewById(R.id.sure_btn));
        assertTrue(train.isFinishing());
        BreathTrainTable row = today().get(0);
        assertEquals(72, row.getAvgHr());
        assertEquals(1, row.getTotalTime());
        assertEquals(7, row.getBreathStrength());
        assertEquals("[72]", row.getHrJsonList());
    }

    @Test
    public void stopAsksThenSendsStopAndADroppedLinkAbortsUnsaved() {
        connect();
        BreatheTrainWithInsertActivity train = Robolectric.buildActivity(BreatheTrainWithInsertActivity.class).setup().get();
        band.startBreath(1, 7);
        idle(3_000);
        // the back key asks as the title bar's back arrow does
        train.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        train.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(ask, "Stop this breathing training?") != null);
        assertFalse(train.isFinishing());
        click(withText(ask, "OK"));
        idle(100);
        // Confirming sends 3E00, the band's state drops to 0, and the screen finishes.
        assertTrue(written().contains("3E00"));
        assertEquals(0, band.breathState);
        assertTrue(train.isFinishing());
        // the app sends 3E once more when the band's BE answer does not complete the command
        idle(5_000);

        // Records every notification; after the link drops, the first one must be
        // BREAKOUT_BREATHE.
        final List<ObjType> notified = new ArrayList<>();
        ObjObserver.getInstance().registerCallback(new ObjObserver.ObjCallback() {
            @Override
            public void onObserver(ObjType objType, Object object) {
                notified.add(objType);
            }
        });
        train = Robolectric.buildActivity(BreatheTrainWithInsertActivity.class).setup().get();
        band.startBreath(1, 7);
        idle(3_000);
        band.dropLink();
        idle(100);
        assertTrue(train.isFinishing());
        assertEquals(ObjType.BREAKOUT_BREATHE, notified.get(0));
        // A session cut short by the drop is not saved.
        assertTrue(today().isEmpty());
    }

    @Test
    public void trainingStartedOnTheBandOpensCountdownAndTrainingAndEndsInTheReport() throws Exception {
        connect();
        // Cleared so this run does not carry the true that an app-side start leaves, as in
        // homeShowsTheSettingsAndStartsTheBandOrSaysWhyNot.
        TimeCountDownActivity.isAppStartTrain = false;
        band.startBreath(1, 9);
        idle(500);
        // The countdown is built from the intent the band's start sent through the application.
        TimeCountDownActivity countDown = Robolectric.buildActivity(TimeCountDownActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the countdown ticks on its own timer thread
        long end = System.currentTimeMillis() + 10_000;
        // Polls up to 10 s of real time, sleeping 50 ms and then running the main looper's due
        // tasks, until the countdown starts the next activity.
        while (shadowOf(countDown).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(countDown.isFinishing());
        BreatheTrainWithInsertActivity train = Robolectric.buildActivity(BreatheTrainWithInsertActivity.class,
                shadowOf(countDown).getNextStartedActivity()).setup().get();
        // 60 s of looper time covers the whole 1-minute session; unlike the app-started test, the
        // screen stays open while the report is showing.
        idle(60_000);
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof BreathReportDialog && report.isShowing());
        assertEquals("1 min", text(report.getWindow().getDecorView(), R.id.total_time_tv));
        assertEquals("9 s per breath", text(report.getWindow().getDecorView(), R.id.strength_tv));
        assertFalse(train.isFinishing());
    }

    // Leaving the screen must not stop the countdown for good.
    @Test
    public void countdownGoesOnWhenTheScreenComesBack() throws Exception {
        ActivityController<TimeCountDownActivity> countDown = Robolectric.buildActivity(TimeCountDownActivity.class).setup();
        // Runs the screen through a full leave-and-return cycle before polling for the next
        // activity.
        countDown.pause().stop().restart().resume();
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(countDown.get()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(countDown.get().isFinishing());
    }

    /**
     * Saves one session on day at hour:00. The date is in seconds (milliseconds / 1000), and
     * dataId is that number followed by "_". day is cloned, so the caller's Calendar is not
     * changed.
     */
    static void saveSession(Calendar day, int hour, int strength, int minutes, int avgHr) {
        Calendar at = (Calendar) day.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        BreathTrainTable row = new BreathTrainTable();
        row.setUid("");
        row.setDate(at.getTimeInMillis() / 1000);
        row.setDataId(row.getDate() + "_");
        row.setBreathStrength(strength);
        row.setTotalTime(minutes);
        row.setAvgHr(avgHr);
        BreatheDataImpl.getInstance().save(row);
    }

    /** The red heart-rate line of a statistics page's chart. */
    static List<NpLineEntry> hrLine(View page) throws Exception {
        ChartBean chart = (ChartBean) field(page.findViewById(R.id.npChartLineView), "chartBean");
        // Index 1 is the second line of the chart.
        return chart.getNpChartLineDataBeans().get(1).getNpLineEntryList();
    }

    static View page(BreathHistoryActivity history, String name) throws Exception {
        // Reads the private fragment field by name and returns its root view.
        return ((Fragment) field(history, name)).getView();
    }

    @Test
    public void historyListsTheDaysSessionsAndSumsWeekMonthYear() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // every day with sessions averages 75 bpm, whichever day of the month today is
        saveSession(today, 10, 7, 5, 70);
        saveSession(today, 11, 9, 10, 80);
        saveSession(first, 8, 13, 3, 75);

        BreathHistoryActivity history = Robolectric.buildActivity(BreathHistoryActivity.class).setup().get();
        RecyclerView list = page(history, "breatheDayFragment").findViewById(R.id.swipeMenuRecyclerView);
        // The RecyclerView creates row views only after measure and layout. Its last child is the
        // later session, 11:00.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(list.getChildCount() - 1);
        assertEquals("11:00", text(row, R.id.time_tv));
        assertEquals("10 min", text(row, R.id.total_time_tv));
        assertEquals("9 s", text(row, R.id.strength_tv));
        assertEquals("80bpm", text(row, R.id.avg_hr_tv));

        TimeBarView timeBar = history.findViewById(R.id.timeBarView);
        timeBar.onSelectIndex(1);
        // Maps Calendar's Sunday = 1 to Saturday = 7 onto Monday-first indices: Monday gives (2 +
        // 5) % 7 = 0 and Sunday gives (1 + 5) % 7 = 6.
        int weekday = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(75f, hrLine(page(history, "breatheWeekFragment")).get(weekday).getValue(), 0f);
        assertEquals("75", text(page(history, "breatheWeekFragment"), R.id.avg_hr_tv));

        timeBar.onSelectIndex(2);
        View month = page(history, "breatheMonthFragment");
        // One session used 13 s; total time is 5 + 10 + 3 = 18; there are 3 sessions in all.
        assertEquals("1 times", text(month, R.id.count_13s_tv));
        assertEquals("18", text(month, R.id.total_time_tv));
        assertEquals("3 times", text(month, R.id.total_times_tv));
        // the point labelled 1 is the first of the month
        assertEquals(75f, hrLine(page(history, "breatheMonthFragment")).get(0).getValue(), 0f);

        timeBar.onSelectIndex(3);
        // Calendar.MONTH is zero-based, so January's point is at index 0.
        assertEquals(75f, hrLine(page(history, "breatheYearFragment")).get(today.get(Calendar.MONTH)).getValue(), 0f);
        assertEquals("75", text(page(history, "breatheYearFragment"), R.id.avg_hr_tv));
    }
}
