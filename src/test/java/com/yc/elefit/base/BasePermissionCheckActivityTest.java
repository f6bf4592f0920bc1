package com.yc.elefit.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.elefit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import mitanor.runchinaup.core.RequestPermissionInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission flow the screens rest on (J4): requestPermission → system request → onGetAllPermission. */
@RunWith(RobolectricTestRunner.class)
public class BasePermissionCheckActivityTest {

    public static class Screen extends TitleActivity {
        int allGranted;

        @Override
        public int loadLayout() {
            return R.layout.activity_web_layout;
        }

        @Override
        public void onGetAllPermission() {
            allGranted++;
        }
    }

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
    private Screen screen;
    private RequestPermissionInfo info;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        info = new RequestPermissionInfo();
        info.setPermissionArr(LOCATION);
        info.setPermissionMessage("Scanning needs location");
        info.setPermissionSureText("Allow");
        info.setPermissionCancelText("Not now");
    }

    @Test
    public void grantedAtOnceOrAfterTheRequest() {
        shadowOf(screen.getApplication()).grantPermissions(LOCATION);
        screen.requestPermission(info);
        assertEquals(1, screen.allGranted);

        shadowOf(screen.getApplication()).denyPermissions(LOCATION);
        screen.requestPermission(info);
        tap(ShadowDialog.getLatestDialog(), "Allow");
        assertArrayEquals(LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        shadowOf(screen.getApplication()).grantPermissions(LOCATION);
        int requestCode = shadowOf(screen).getLastRequestedPermission().requestCode;
        screen.onRequestPermissionsResult(requestCode, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, screen.allGranted);
    }

    @Test
    public void refusedForGoodOpensTheSettingsPageFromTheSecondDialog() {
        info.setAgainPermissionMessage("Turn location on in settings");
        info.setAgainPermissionSureText("Settings");
        shadowOf(screen.getApplication()).denyPermissions(LOCATION);
        screen.requestPermission(info);
        tap(ShadowDialog.getLatestDialog(), "Allow");
        int requestCode = shadowOf(screen).getLastRequestedPermission().requestCode;
        // denied and no rationale to show: "don't ask again" was ticked
        screen.onRequestPermissionsResult(requestCode, LOCATION, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, screen.allGranted);

        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        tap(again, "Settings");
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.yc.elefit", settings.getDataString());
    }

    private static void tap(Dialog dialog, String text) {
        assertTrue(tapIn(dialog.getWindow().getDecorView(), text));
        ShadowLooper.idleMainLooper();
    }

    private static boolean tapIn(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapIn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
