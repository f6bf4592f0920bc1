package com.yc.elefit.bleModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.yc.elefit.bean.UserEntity;
import com.yc.elefit.bleModule.entity.LongSitMessageHrLightScreenEntity;
import com.yc.elefit.bleModule.sleep.DevMinuteSleepBean;
import com.yc.elefit.bleModule.sleep.DevSleepUtil;
import com.yc.elefit.bleModule.step.DevStepUtil;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.databaseModule.sleep.SleepDataTable;
import com.yc.elefit.databaseModule.sleep.SleepServiceImpl;
import com.yc.elefit.databaseModule.step.StepDataTable;
import com.yc.elefit.databaseModule.step.StepServiceImpl;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.sharedpreferences.SharedPrefereceLongSitMessageHrLight;
import com.yc.elefit.sharedpreferences.SharedPrefereceUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.band.StandInBand;
import telvemex.runchinaup.aider.AiderNotificationService;
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.util.BleUtil;

/** Message push, and the rules the band link rests on: the write queue and the decoders' end markers. */
@RunWith(RobolectricTestRunner.class)
public class PushAndQueueTest {

    static final String MAC = "C0:11:22:33:44:66";
    /**
     * The manager comes from a static accessor, so tearDown disconnects it before the next test
     * builds its own band.
     */
    final BleManager ble = BleManager.getBleManager();
    final Application app = RuntimeEnvironment.getApplication();
    StandInBand band;

    /**
     * Advances the Robolectric main looper's clock by ms and runs each task that falls due in that
     * span, so the app's delayed posts and timeouts run without real waiting.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() {
        band = new StandInBand("U3", MAC).attach();
        SharedPrefereceDevice.save(new BleDevice("U3", MAC, -50));
        ble.connDevice(MAC);
        // Fifteen seconds of fake time covers the connect sequence and the history sync that
        // follows it.
        idle(15_000);
        // Emptying the log after setup leaves only this test's own packets, so index 1 in the
        // first test counts from the test's first write.
        band.written.clear();
    }

    @After
    public void tearDown() {
        ble.disConn();
    }

    /**
     * Hex form of each packet the band received, in write order, so assertions can compare
     * prefixes as text.
     */
    List<String> written() {
        List<String> list = new ArrayList<>();
        for (byte[] d : band.written) list.add(BleUtil.byte2HexStr(d));
        return list;
    }

    /** A GSM SMS-DELIVER PDU with UCS-2 text. */
    static byte[] smsPdu(String from, String body) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // Zero-length SMSC address, so the PDU goes straight on to the SMS-DELIVER first octet.
        o.write(0);
        // First octet 0x04: message type SMS-DELIVER with no more messages to send.
        o.write(0x04);
        // The originating address length counts digits, not octets: "10010" gives 5.
        o.write(from.length());
        // 0x81 is the type-of-address octet for an unknown-type number in the ISDN numbering plan.
        o.write(0x81);
        // Semi-octet digits need an even count, so an odd number is padded with F: "10010" becomes
        // "10010F".
        String digits = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written swapped, low nibble first: "10", "01" and "0F" become 0x01,
            // 0x10 and 0xF0.
            o.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        // Protocol identifier 0.
        o.write(0);
        // Data coding scheme 0x08 selects UCS-2, which matches the UTF-16BE body below.
        o.write(0x08);
        // Seven-octet service-centre timestamp; the assertions do not depend on its value.
        o.write(new byte[]{0x42, 0x10, 0x71, 0x22, 0, 0, 0}, 0, 7);
        byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
        // With UCS-2 the user-data length is an octet count, so "hi" gives 4 rather than 2.
        o.write(ud.length);
        o.write(ud, 0, ud.length);
        return o.toByteArray();
    }

    @Test
    public void notificationCallAndSmsReachTheBandAs73Packets() {
        LongSitMessageHrLightScreenEntity cfg = new LongSitMessageHrLightScreenEntity();
        cfg.setBoolEnableCall(true);
        cfg.setBoolEnableMessage(true);
        cfg.setBoolEnableWhatsApp(true);
        // The config is saved before any event arrives, with the call, SMS and WhatsApp switches
        // on.
        SharedPrefereceLongSitMessageHrLight.save(cfg);

        Notification n = new Notification.Builder(app, "chat").setContentTitle("Ann")
                .setContentText("Dinner at eight, the usual place?").build();
        // The listener service is built by Robolectric and handed the notification directly. The
        // band receives this com.whatsapp notification as type 7, with title and text joined by a
        // colon.
        Robolectric.setupService(AiderNotificationService.class).onNotificationPosted(new StatusBarNotification(
                "com.whatsapp", "com.whatsapp", 1, null, Process.myUid(), 0, n, Process.myUserHandle(), null, 0));
        idle(1000);
        // This first ringing broadcast carries no number. Since exactly three messages are
        // expected, it must push nothing, and only the second broadcast, carrying 10086, reaches
        // the band as a type-0 call.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086"));
        idle(1000);
        // The SMS arrives as a pdus array in 3gpp format, built from the PDU above, and reaches
        // the band as a type-1 message of sender and body.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{smsPdu("10010", "hi")}).putExtra("format", "3gpp"));
        idle(1000);

        // Messages are listed in arrival order, so the indices follow the order of the events
        // above.
        assertEquals(3, band.messages.size());
        assertArrayEquals(new String[]{"7", "Ann:Dinner at eight, the usual place?"}, band.messages.get(0));
        assertArrayEquals(new String[]{"0", "10086"}, band.messages.get(1));
        assertArrayEquals(new String[]{"1", "10010:hi"}, band.messages.get(2));
        // Only the first two hex bytes of the second packet written in this test are checked.
        assertEquals("7301", written().get(1).substring(0, 4));
    }

    @Test
    public void aSecondPushWhileOneIsBeingWrittenDoesNotCutTheFirst() {
        // At over 34 bytes this text spans several packets, so the second writeMultiData call
        // arrives while the first batch is still queued.
        String first = "a message of more than thirty-four bytes, three packets";
        ble.writeMultiData(DevDataUtil.createPushMsg(first, 4));
        ble.writeMultiData(DevDataUtil.createPushMsg("second", 4));
        idle(2000);
        // The band must reassemble the first text whole; if the second batch cut into its
        // remaining packets, the decoded text would differ.
        assertEquals(first, band.messages.get(0)[1]);
    }

    @Test
    public void stepAndSleepDaysAreStoredOnlyAtTheirEndMarker() throws Exception {
        DevStepUtil steps = DevStepUtil.getInstance();
        // Starts from an empty buffer so leftovers from setUp's sync cannot merge with the packets
        // below.
        steps.clearReceiveBuffer();
        // 2020-01-02, hours 7 and 8, then the end packet
        steps.receiveData(BleUtil.hexStr2Byte("931401020701F4001400C8000A00000000000000"));
        steps.receiveData(BleUtil.hexStr2Byte("9314010208006400050050000200000000000000"));
        // Before the end packet the day is only buffered, so no row exists yet.
        assertEquals(null, find(StepServiceImpl.getInstance().getNotSyncData(""), "2020-01-02"));
        // The FF packet closes the day, and only now is it written to the step table.
        steps.receiveData(BleUtil.hexStr2Byte("93140102FF000000000000000000000000000000"));
        StepDataTable day = find(StepServiceImpl.getInstance().getNotSyncData(""), "2020-01-02");
        assertEquals(600, day.getStep());
        assertEquals(12, day.getSportTime());

        DevSleepUtil sleep = DevSleepUtil.getInstance();
        // The first packet carries two sleep records and the second carries one more, which gives
        // the three segments checked below.
        sleep.receiveData(BleUtil.hexStr2Byte("95000002" + "5E0D2F80010078" + "5E0D4BA0020020"), -400);
        sleep.receiveData(BleUtil.hexStr2Byte("950001015E0D53700300050000000000000000"), -400);
        // 95FFFF closes the night, and the night is stored only after it.
        sleep.receiveData(BleUtil.hexStr2Byte("95FFFF"), -400);
        SleepDataTable night = null;
        // The night is picked by its deep, light and awake totals rather than by position, since
        // rows from setUp's sync may already exist.
        for (SleepDataTable t : SleepServiceImpl.getInstance().getNotSyncData("")) {
            if (t.getTotalDeep() == 120 && t.getTotalLight() == 32 && t.getTotalAwake() == 5) night = t;
        }
        // The stored hex string is parsed back into segments, so the raw records must survive
        // storage in order.
        List<DevMinuteSleepBean> segments = DevSleepUtil.getMinuteSleepDataList(night.getBleHexStr());
        assertEquals(3, segments.size());
        // Segment 1 keeps the timestamp of the second record in the first packet, along with that
        // record's type.
        assertEquals(0x5E0D4BA0L, segments.get(1).getDate());
        assertEquals(2, segments.get(1).getSleepType());
    }

    @Test
    public void twoUsersSyncingTheSameDayKeepTheirOwnStepsAndSleep() throws Exception {
        // Both users share one decoder, so it is cleared once before the loop.
        DevStepUtil.getInstance().clearReceiveBuffer();
        for (String uid : new String[]{"u1", "u2"}) {
            // A user with only a uid is saved before each pass, so rows stored in that pass are
            // tagged with that uid.
            SharedPrefereceUser.save(new Gson().fromJson("{\"uid\":\"" + uid + "\"}", UserEntity.class));
            // Both passes send identical step and sleep packets for the same day.
            DevStepUtil.getInstance().receiveData(BleUtil.hexStr2Byte("931401030701F4001400C8000A00000000000000"));
            DevStepUtil.getInstance().receiveData(BleUtil.hexStr2Byte("93140103FF000000000000000000000000000000"));
            DevSleepUtil.getInstance().receiveData(BleUtil.hexStr2Byte("950000015E0D2F80010078"), -400);
            DevSleepUtil.getInstance().receiveData(BleUtil.hexStr2Byte("95FFFF"), -400);
        }
        // The current user is cleared so the queries below depend only on the uid they pass.
        SharedPrefereceUser.clear();
        // u1's day keeps 500 steps, so the second pass, under u2, neither overwrote nor added to
        // it.
        assertEquals(500, find(StepServiceImpl.getInstance().getNotSyncData("u1"), "2020-01-03").getStep());
        // Exactly one night for u1, so u2's identical night was stored separately.
        assertEquals(1, SleepServiceImpl.getInstance().getNotSyncData("u1").size());
    }

    /**
     * Returns the first row with this date string, or null when the day was never stored.
     */
    static StepDataTable find(List<StepDataTable> rows, String dateStr) {
        for (StepDataTable t : rows) if (dateStr.equals(t.getDateStr())) return t;
        return null;
    }
}
