package com.yc.elefit.deviceModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.yc.elefit.R;
import com.yc.elefit.activity.powerWarning.PowerWarningHistoryActivity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.databaseModule.powerWarning.PowerWarningServiceImpl;
import com.yc.elefit.databaseModule.powerWarning.PowerWarningTable;
import com.yc.elefit.deviceModule.alarmclock.AlarmClockSettingActivity;
import com.yc.elefit.deviceModule.alarmclock.DevAlarmClockListActivity;
import com.yc.elefit.deviceModule.alarmclock.WeekActivity;
import com.yc.elefit.sharedpreferences.SharedPrefereceClock;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.sharedpreferences.SharedPrefereceDisConn;
import com.yc.elefit.sharedpreferences.SharedPrefereceLongSitMessageHrLight;
import com.yc.elefit.sharedpreferences.SharedPreferecePowerHint;
import com.yc.elefit.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import basecamera.module.activity.BaseCameraTakePhotoActivity;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import standin.band.StandInBand;
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.util.BleUtil;

/** The band screens against the stand-in band. */
@RunWith(RobolectricTestRunner.class)
public class BandScreensTest {

    /**
     * The firmware update tests attach their band under this MAC too.
     */
    static final String MAC = "C0:11:22:33:44:55";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * tearDown disconnects the manager so a link does not carry over into the next test.
     */
    final BleManager ble = BleManager.getBleManager();
    StandInBand band;

    @Before
    public void setUp() {
        band = new StandInBand("U3", MAC).attach();
    }

    @After
    public void tearDown() {
        ble.disConn();
    }

    /**
     * Runs the main-looper tasks that fall due within ms of fake time; each action is followed by
     * a call so delayed posts and timeouts fire.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Saves the band and lets the connect sequence and history sync run. */
    static void connect() {
        SharedPrefereceDevice.save(new BleDevice("U3", MAC, -50));
        BleManager.getBleManager().connDevice(MAC);
        // Fifteen fake seconds cover connecting and the history sync that follows.
        idle(15_000);
        // Fails early if the link never became writable.
        assertTrue(BleManager.getBleManager().isCanWriteData());
    }

    /**
     * Packets the band has received, as hex, in write order; setUp never clears this log, so it
     * holds the connect sequence too.
     */
    List<String> written() {
        List<String> list = new ArrayList<>();
        for (byte[] d : band.written) list.add(BleUtil.byte2HexStr(d));
        return list;
    }

    /**
     * setup runs the activity through create, start, resume and visible; intent becomes its launch
     * intent, and null means none.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Clicks the view with this id, then runs 10 ms of fake time for what the click posts.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(10);
    }

    /** Taps the view showing text (dialog buttons, title-bar text). */
    static void tap(View root, String text) {
        // Fails with the text as the message when the view does not handle the click; a view that
        // is not found fails earlier with a null pointer.
        assertTrue(text, find(root, text).performClick());
        idle(10);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * text, or null; buttons match too, since they are TextViews.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The laid-out row at position. */
    static View row(RecyclerView rv, int position) {
        // A RecyclerView that is not on screen has no rows until it is measured and laid out, and
        // a fixed 480 by 800 box makes the adapter bind the rows that fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // Only laid-out positions have a holder; a row beyond the 800 px box gives null, and this
        // line then throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static View dialog() {
        // Decor view of the most recently shown dialog, searched by text; earlier dialogs are not
        // searched.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void toggle(Activity a, int id) {
        ((SwitchButton) a.findViewById(id)).toggle(false);
        // Half a second lets the switch's change be saved and sent to the band before the checks.
        idle(500);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void permissionGrantedScansAndRefusedForGoodOpensSettings() {
        // Location starts denied so the screen must ask; the dialog tapped next comes before the
        // request.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddBandWristbandActivity add = start(AddBandWristbandActivity.class, null);
        tap(dialog(), "OK");
        // Robolectric records the request but does not answer it, so the code is read back and the
        // result is delivered by hand.
        int code = shadowOf(add).getLastRequestedPermission().requestCode;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        add.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle(10);
        assertEquals(1, ((ListView) add.findViewById(R.id.band_wristband_listView)).getAdapter().getCount());

        connect();
        // Camera is denied, so the take-photo row goes through the same dialog-then-request path.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        WristbandSettingActivity settings = start(WristbandSettingActivity.class, null);
        click(settings, R.id.wristband_setting_take_photo_view);
        tap(dialog(), "OK");
        code = shadowOf(settings).getLastRequestedPermission().requestCode;
        settings.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal brings a second dialog whose OK opens the app's details page in system
        // settings.
        tap(dialog(), "OK");
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertFalse(written().contains("5201"));
    }

    @Test
    public void scanListsTheBandOnceAndATapBindsConnectsAndOpensSettings() {
        AddBandWristbandActivity add = start(AddBandWristbandActivity.class, null);
        idle(1500); // the band advertises on: listed once
        ListView list = add.findViewById(R.id.band_wristband_listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("U3", ((BleDevice) list.getAdapter().getItem(0)).getName());

        list.performItemClick(null, 0, 0);
        // The confirm dialog's OK saves the band as the bound device before any connection exists.
        tap(dialog(), "OK");
        assertEquals(MAC, SharedPrefereceDevice.read().getMac());
        // 1.6 s of fake time covers connecting and the delayed opening of the settings screen.
        idle(1600);
        assertTrue(ble.isConn());
        assertEquals(WristbandSettingActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());

        // With Bluetooth off, the screen asks the system to enable it instead of scanning.
        StandInBand.setBluetooth(false);
        AddBandWristbandActivity off = start(AddBandWristbandActivity.class, null);
        Intent enable = shadowOf(off).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The refusal is fed back as a cancelled result to the enable request.
        shadowOf(off).receiveResult(enable, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(off).getNextStartedActivity()); // a refusal is not asked again at once
    }

    @Test
    public void bandSettingsShowStateSendSwitchesFindResetAndUnbind() {
        connect();
        WristbandSettingActivity s = start(WristbandSettingActivity.class, null);
        assertEquals("Connected U3", text(s, R.id.wristband_setting_tips_txtView));
        assertEquals("80%", text(s, R.id.band_wristband_device_battery_tv));
        // A battery level pushed by the band updates the label without a new request from the
        // screen.
        band.battery = 55;
        band.sendBattery();
        idle(10);
        assertEquals("55%", text(s, R.id.band_wristband_device_battery_tv));

        toggle(s, R.id.wristband_setting_dis_hint_switchBtn);
        assertTrue(SharedPrefereceDisConn.read());
        assertTrue(band.disconnectHint);
        toggle(s, R.id.wristband_setting_bright_screen_switchBtn);
        assertTrue(SharedPrefereceLongSitMessageHrLight.read().isBoolEnableLight());
        // The test ties index 16 of the band's settings array to the bright-screen switch.
        assertEquals(1, band.settings[16]);
        toggle(s, R.id.wristband_setting_power_switchBtn);
        // The power hint is checked only in preferences; no band state is asserted for it.
        assertTrue(SharedPreferecePowerHint.read().isEnable());

        // Finding starts at once and stops by itself within 3 s of fake time, leaving both a 5101
        // and a 5100 packet in the log.
        click(s, R.id.wristband_setting_find_view);
        assertTrue(band.findingBand);
        idle(3000);
        assertFalse(band.findingBand);
        assertTrue(written().contains("5101") && written().contains("5100"));

        // Reset needs confirmation, and its packet is sent after the dialog's OK and a short idle.
        click(s, R.id.wristband_setting_reset_view);
        tap(dialog(), "OK");
        idle(100);
        assertTrue(written().contains("71010203"));

        // Unbinding clears the saved device and drops the link at once, but the screen finishes
        // only after 1.6 s of fake time.
        click(s, R.id.wristband_setting_unbind_btn);
        tap(dialog(), "OK");
        assertNull(SharedPrefereceDevice.read());
        assertFalse(ble.isConn());
        idle(1600);
        assertTrue(s.isFinishing());
    }

    @Test
    public void hrReminderAndSedentaryChangesAreSavedAndSent() {
        connect();
        WristbandHrSettingActivity hr = start(WristbandHrSettingActivity.class, null);
        // An option row is picked before the switch is turned on; the saved config then records
        // periodic measurement.
        click(hr, R.id.hr_item_2);
        toggle(hr, R.id.hr_switchBtn_view);
        assertTrue(SharedPrefereceLongSitMessageHrLight.read().isBoolHrMeasureCycle());
        assertEquals(1, band.settings[15]); // dynamic HR
        assertEquals(1, band.settings[17]); // periodic HR

        WristbandSedentarySettingActivity sit = start(WristbandSedentarySettingActivity.class, null);
        // The sedentary toggle is tied to index 5 of the band's settings.
        toggle(sit, R.id.sedentary_switchBtn_view);
        assertTrue(SharedPrefereceLongSitMessageHrLight.read().isLongSitEnable());
        assertEquals(1, band.settings[5]);

        WristbandMessageSettingActivity msg = start(WristbandMessageSettingActivity.class, null);
        // The phone toggle is tied to index 6.
        toggle(msg, R.id.phone_switchBtn);
        assertEquals(1, band.settings[6]);
        assertEquals(1, band.settings[15]); // the earlier changes go along
        // The app notification row opens the system's notification listener settings.
        click(msg, R.id.app_notify_permission_item);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(msg).getNextStartedActivity().getAction());
    }

    @Test
    public void editedAlarmComesBackSavedAndSentWithItsName() {
        connect();
        DevAlarmClockListActivity list = start(DevAlarmClockListActivity.class, null);
        // Row 1 opens the editor, and the recorded intent is passed to a separately built editor
        // so it gets the same extras.
        click(list, R.id.clock_item_rl_1);
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        AlarmClockSettingActivity edit = start(AlarmClockSettingActivity.class, toEdit);
        ((NumberPickerView) edit.findViewById(R.id.hour_picker)).setValue(7);
        ((NumberPickerView) edit.findViewById(R.id.minute_picker)).setValue(30);
        ((EditText) edit.findViewById(R.id.clock_name_editTxt)).setText("Run");

        // Repeat days come from a separate week screen whose result is handed back by hand.
        click(edit, R.id.clock_repeat_view);
        Intent toWeek = shadowOf(edit).getNextStartedActivity();
        WeekActivity week = start(WeekActivity.class, toWeek);
        RecyclerView days = week.findViewById(R.id.week_list_view);
        row(days, 0).performClick(); // Monday
        row(days, 2).performClick(); // Wednesday
        week.onBackPressed();
        // The week screen's result, read after back, is delivered with code 200, the same code the
        // editor returns on save.
        shadowOf(edit).receiveResult(toWeek, 200, shadowOf(week).getResultIntent());
        // Days show as short names in week order, joined by a comma.
        assertEquals("Mon,Wed", text(edit, R.id.repeat_value_txtView));

        // Save is found by its text in the title bar, not by a view id.
        tap(edit.getWindow().getDecorView(), "Save");
        assertEquals(200, shadowOf(edit).getResultCode());
        // The editor's result goes back to the list the same way, and the list then stores and
        // sends the alarm.
        shadowOf(list).receiveResult(toEdit, 200, shadowOf(edit).getResultIntent());
        // One second of fake time lets the list save and send the alarms.
        idle(1000);
        assertEquals("07:30", text(list, R.id.clock_time_txtView_1));
        assertEquals("Run", SharedPrefereceClock.read().get(0).getName());
        // Only the first five bytes of the band's alarm table are compared as hex; the names are
        // kept apart in alarmNames.
        assertEquals("0203071E05", BleUtil.byte2HexStr(band.alarms).substring(0, 10));
        assertEquals("Run", band.alarmNames[0]);
        // The second alarm keeps its default name, so only the edited alarm changed.
        assertEquals("Alarm 2", band.alarmNames[1]);
    }

    @Test
    public void cameraRowOpensCameraBandShutterSavesAndBandExitCloses() {
        connect();
        // With camera already granted there is no dialog, and the click goes straight on to the
        // band.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        WristbandSettingActivity s = start(WristbandSettingActivity.class, null);
        click(s, R.id.wristband_setting_take_photo_view);
        idle(100);
        assertTrue(band.cameraOn);
        // Robolectric only records the started activity, so the camera screen is built from that
        // intent.
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(BaseCameraTakePhotoActivity.class.getName(), open.getComponent().getClassName());

        BaseCameraTakePhotoActivity camera = start(BaseCameraTakePhotoActivity.class, open);
        band.sendShutter();
        idle(100);
        String toast = ShadowToast.getTextOfLatestToast();
        // substring(9) drops the nine characters of "Saved to ", and the path left over must name
        // an existing file.
        assertTrue(toast, toast.startsWith("Saved to ") && new File(toast.substring(9)).isFile());
        // An exit sent from the band closes the camera screen.
        band.sendCameraExit();
        idle(100);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void powerWarningHistoryListsNewestFirst() {
        // Two warnings are saved under the current uid, and the one with the later timestamp must
        // be listed first.
        for (long date : new long[]{1_700_000_000L, 1_700_090_000L}) {
            PowerWarningTable t = new PowerWarningTable();
            t.setDate(date);
            t.setUid(UserUtil.getUid());
            t.setDataId(date + "_" + UserUtil.getUid());
            t.setAddress("street " + date);
            PowerWarningServiceImpl.getInstance().save(t);
        }
        // No connect here, since the history is read from the database only.
        WristbandSettingActivity s = start(WristbandSettingActivity.class, null);
        click(s, R.id.wristband_power_hint_view);
        PowerWarningHistoryActivity history = start(PowerWarningHistoryActivity.class, shadowOf(s).getNextStartedActivity());
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 holds the newer warning's address.
        View first = row(rows, 0);
        assertEquals("street 1700090000", ((TextView) first.findViewById(R.id.power_history_address_tv)).getText().toString());
    }
}
