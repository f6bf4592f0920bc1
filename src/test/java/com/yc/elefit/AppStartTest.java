/*
 * Robolectric test that checks the effects of app start-up: the application instance
 * MainApplication exposes, the tables created in the DbCfgUtil database, log switches that follow
 * BaseCfg.isDev, and broadcast receivers for SMS, phone-state and Bluetooth-state intents.
 */
package com.yc.elefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.yc.elefit.databaseModule.DbCfgUtil;
import com.yc.elefit.utils.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import welvedex.runchinaup.log.welveDexLog;

/** MainApplication, created from the manifest, runs every start step. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startInitialisesDatabasePreferencesLogsAndReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application before the test body runs, so the static getter must
        // already return that same instance.
        assertSame(app, MainApplication.getMainApplication());

        // sqlite_master lists every table in the database, so the query collects all table names
        // the ORM created.
        List<String> tables = new ArrayList<>();
        Cursor cursor = DbCfgUtil.getDbCfgUtil().getLiteOrm().getReadableDatabase()
                .rawQuery("select name from sqlite_master where type='table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        for (String table : Arrays.asList("step_StepDataTable", "sleep_SleepDataTable", "hr_HrDataTable",
                "ox_OxDataTable", "blood_BloodDataTable", "userDevice_UserDeviceEntity",
                "breathe_BreathTrainTable", "powerWarning_PowerWarningTable")) {
            // Each name is the common package prefix followed by the entity's subpackage and
            // class, joined by underscores; the short name is the assertion message, so a failure
            // names the missing table.
            assertTrue(table, tables.contains("com_yc_elefit_databaseModule_" + table));
        }

        assertEquals(BaseCfg.isDev, LogUtil.allowE);
        assertEquals(BaseCfg.isDev, welveDexLog.allowE);

        // hasReceiverForIntent is true only if a registered receiver's filter matches the intent's
        // action.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)));
    }
}
