/*
 * Drives MineFragment inside a bare FragmentActivity, along with SportsTargetActivity and
 * UserInfoActivity, and checks what they show and store. Each test writes the SharedPreferece
 * stores before a screen is built, and the screens read those values when they open. Time moves
 * only when idle runs the main looper, so a tap, a dialog button or a band event takes effect only
 * after an idle call. BleManager and TargetChangeHelper are shared singletons, so tearDown
 * unregisters the health listener, destroys the host and disconnects the band before the next
 * test.
 */
package com.yc.elefit.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.yc.elefit.R;
import com.yc.elefit.bean.UserEntity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.entity.DevUnitEntity;
import com.yc.elefit.observerModule.TargetChangeHelper;
import com.yc.elefit.observerModule.UnitChangeHelper;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.sharedpreferences.SharedPrefereceTarget;
import com.yc.elefit.sharedpreferences.SharedPrefereceUnit;
import com.yc.elefit.sharedpreferences.SharedPrefereceUser;
import com.yc.elefit.views.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;
import standin.band.StandInBand;
import telvemex.runchinaup.device.BleDevice;

/** The Mine tab in a host activity, its step target and profile screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real picture decoding for the avatar cut
public class MineTabTest {

    /**
     * This address is used both to attach the band and to save it as the bound device, so
     * BleManager and the fragment agree on which band is meant.
     */
    static final String MAC = "C0:11:22:33:44:66";
    /**
     * BleManager is process-wide, so a connection made in one test lasts into the next unless
     * tearDown calls disConn.
     */
    final BleManager ble = BleManager.getBleManager();
    /**
     * Holds every target the health listener receives, in order; the wheel test clears it just
     * before its change, so only that change is compared.
     */
    final List<String> healthTargets = new ArrayList<>();
    final TargetChangeHelper.TargetListener health = new TargetChangeHelper.TargetListener() {
        @Override
        public void currentTarget(String target) {
            healthTargets.add(target);
        }
    };
    /**
     * Stays null in tests that never call showMine, which is why tearDown checks it before
     * destroying.
     */
    ActivityController<FragmentActivity> host;
    MineFragment mine;
    StandInBand band;

    @Before
    public void setUp() {
        // The profile the later tests read back is nickname Ann, sex 1, age "30", height "170",
        // weight "60" and step "70"; the profile wheels open at indexes derived from these values.
        UserEntity user = new UserEntity();
        user.setNickName("Ann");
        user.setSex(1);
        user.setAge("30");
        user.setHeight("170");
        user.setWeight("60");
        user.setStep("70");
        SharedPrefereceUser.save(user);
        // Added here and removed in tearDown so listeners from earlier tests do not pile up on the
        // singleton helper.
        TargetChangeHelper.getInstance().registerListener(health);
    }

    @After
    public void tearDown() {
        TargetChangeHelper.getInstance().unRegisterListener(health);
        // The host is destroyed first, which detaches the fragment before the band link is dropped
        // on the next line.
        if (host != null) host.destroy();
        ble.disConn();
    }

    static void idle(long ms) {
        // Runs every main-looper task due within ms of looper time; idle(0) runs only the tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void showMine() {
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // an activity that is already resumed.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        mine = new MineFragment();
        // commitNow attaches the fragment synchronously; the idle(0) that follows runs anything
        // the fragment posted while it built its view.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        idle(0);
    }

    String mineText(int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    String header(View root, int id) {
        return ((SketchImageView) root.findViewById(id)).getDisplayCache().uri;
    }

    /** Taps a row; the bindings' debouncing listener takes the next tap after the looper ran. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(0);
    }

    void attachBand() {
        // attach() makes the band reachable for BleManager, and the saved device record makes the
        // screens treat it as bound.
        band = new StandInBand("U3", MAC).attach();
        SharedPrefereceDevice.save(new BleDevice("U3", MAC, -50));
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first in child order, starting with root itself, and returns the first
        // match or null. The dialog tests use it to reach a NumberPicker or EditText without
        // knowing its id.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static TextView findText(View root, String text) {
        // The whole text must match exactly, so "OK" only finds a view whose full text is OK; the
        // first match in depth-first order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View dialogView() {
        // getLatestDialog returns null when no dialog has been shown since the last
        // ShadowDialog.reset, and this line then throws.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Turns the latest picker's wheel to index and confirms. */
    static void pick(int index) {
        // NumberPicker.setValue does not fire the change listener; the dialog takes the chosen
        // value when OK is clicked.
        find(dialogView(), NumberPicker.class).setValue(index);
        findText(dialogView(), "OK").performClick();
        idle(0);
    }

    @Test
    public void homeShowsProfileTargetUnitAndFollowsTheBand() {
        // A stored target of "9000" shows as "9000 steps", and a unit length of 1 shows
        // "Imperial"; the next test stores no unit and sees "Metric".
        SharedPrefereceTarget.save("9000");
        DevUnitEntity unit = new DevUnitEntity();
        unit.setIntUnitLength(1);
        SharedPrefereceUnit.save(unit);
        showMine();
        assertEquals("Ann", mineText(R.id.mine_user_id_txtView));
        assertEquals("drawable://" + R.mipmap.ico_default_header, header(mine.getView(), R.id.mine_user_icon_imgView));
        assertEquals("9000 steps", mineText(R.id.user_sports_value_txtView));
        assertEquals("Imperial", mineText(R.id.mine_unit_tv));
        assertEquals("No band is bound", mineText(R.id.mine_ble_conn_state_tv));

        // The band is attached only after the screen is shown, so the row first reads "No band is
        // bound" and then follows BleManager's state.
        attachBand();
        ble.connDevice(MAC);
        // This is checked before any idle, so the row changes as soon as connDevice is called.
        assertEquals("Connecting…", mineText(R.id.mine_ble_conn_state_tv));
        // 15 seconds covers the connect and the whole post-connect sequence, including any command
        // resent after a timeout.
        idle(15_000);
        assertEquals("Connected", mineText(R.id.mine_ble_conn_state_tv));
        band.dropLink();
        idle(100);
        assertEquals("Not connected", mineText(R.id.mine_ble_conn_state_tv));

        // the edit icon opens the profile screen
        TitleBar titleBar = mine.getView().findViewById(R.id.titleBar);
        // Child 2 of the TitleBar is treated as the edit icon; getNextStartedActivity pops the
        // intent it started.
        titleBar.getChildAt(2).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unitChoiceIsSavedToldAndSentButRefusedWhileSyncing() {
        final List<DevUnitEntity> told = new ArrayList<>();
        UnitChangeHelper.UnitListener statistics = new UnitChangeHelper.UnitListener() {
            @Override
            public void currentUnit(DevUnitEntity devUnitEntity) {
                told.add(devUnitEntity);
            }
        };
        // The listener is registered before the screen exists, so it sees the unit event no matter
        // which object sends it.
        UnitChangeHelper.getInstance().registerListener(statistics);
        attachBand();
        showMine();
        assertEquals("Metric", mineText(R.id.mine_unit_tv));
        ble.connDevice(MAC);
        while (!ble.isConn()) idle(5);
        // This clears earlier dialogs so that the null check below proves the unit row opened no
        // picker.
        ShadowDialog.reset();
        click(mine.getView(), R.id.mine_unit_view);
        assertEquals("the connect sequence is running: busy toast, no picker",
                mine.getString(R.string.current_is_sync_data), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        click(mine.getView(), R.id.mine_sports_target_view);
        assertNull("nor the target screen", shadowOf(host.get()).getNextStartedActivity());

        // The sequence is now allowed to finish, and after that the unit row opens its picker.
        idle(15_000);
        click(mine.getView(), R.id.mine_unit_view);
        // Picking index 1 (Imperial) updates the row text, the stored unit and the
        // UnitChangeHelper listeners, and sends a unit command to the band.
        pick(1);
        // The listener is removed right after the pick, yet told still holds the event, so
        // listeners are told during the confirm itself.
        UnitChangeHelper.getInstance().unRegisterListener(statistics);
        idle(100);
        assertEquals("Imperial", mineText(R.id.mine_unit_tv));
        assertEquals(1, SharedPrefereceUnit.read().getIntUnitLength());
        assertEquals(1, told.get(0).getIntUnitLength());
        // These are the first two bytes the band recorded for the unit command: 0x11, then the
        // length unit 1.
        assertEquals(0x11, band.units[0]);
        assertEquals(1, band.units[1]);
    }

    // With no stored user the unit row must not crash, nor the profile show "nullcm".
    @Test
    public void withNoStoredUserTheUnitRowAndProfileStillWork() {
        // With no user stored, the unit pick must still save length 1, and the profile height row
        // must come up empty.
        SharedPrefereceUser.clear();
        showMine();
        click(mine.getView(), R.id.mine_unit_view);
        pick(1);
        assertEquals(1, SharedPrefereceUnit.read().getIntUnitLength());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("", ((TextView) info.findViewById(R.id.user_info_height_txtView)).getText().toString());
    }

    @Test
    public void wheelTargetIsSavedAndToldToMineAndHealth() {
        // A stored 20000 preselects index 19, and moving to index 11 saves 12000; both cases fit
        // index n standing for (n+1)*1000 steps.
        SharedPrefereceTarget.save("20000");
        showMine();
        click(mine.getView(), R.id.mine_sports_target_view);
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        // The target screen is built from the exact intent Mine sent, so any extras in it reach
        // the screen.
        SportsTargetActivity target = Robolectric.buildActivity(SportsTargetActivity.class, intent).setup().get();
        NumberPicker wheel = find(target.findViewById(R.id.sports_target_picker), NumberPicker.class);
        assertEquals("the stored target is preselected", 19, wheel.getValue());
        healthTargets.clear();

        // setValue would not notify anyone, so the test calls the listener the shadow captured, as
        // a user turning the wheel from 19 to 11 would.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 19, 11);
        // The idle lets the saved target reach the health listener and Mine's step row before the
        // asserts.
        idle(0);
        assertEquals("12000", SharedPrefereceTarget.read());
        assertEquals("[12000]", healthTargets.toString());
        assertEquals("12000 steps", mineText(R.id.user_sports_value_txtView));
    }

    UserInfoActivity openProfile() {
        // Each call builds a new activity resumed through setup(), so every section starts from
        // what is stored at that moment.
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    /** Taps the avatar row and the sheet's button named title; returns the intent it started. */
    Intent pickAvatar(UserInfoActivity profile, String title) {
        click(profile.getWindow().getDecorView(), R.id.user_info_icon_view);
        // Opens the avatar sheet, then taps the button whose full text is title; the started
        // intent is popped from the queue, or null if nothing was started.
        findText(dialogView(), title).performClick();
        idle(0);
        return shadowOf(profile).getNextStartedActivity();
    }

    static void writePicture(File file, int width, int height) throws IOException {
        // Writes a solid blue ARGB_8888 bitmap of the given size as a lossless PNG; the finally
        // block closes the stream even if compress throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    @Test
    public void profileEditsAreSavedAndShownOnMine() throws IOException {
        showMine();
        // avatar from the gallery
        UserInfoActivity profile = openProfile();
        Intent gallery = pickAvatar(profile, "Gallery");
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = new File(profile.getCacheDir(), "picked.png");
        // The 400x200 source is not square, yet the stored icon decodes to 300x300, so the
        // activity crops and scales it.
        writePicture(picked, 400, 200);
        // The result carries a file uri in its data, the way a gallery pick returns one.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle(0);
        assertTrue(profile.isFinishing());
        String galleryIcon = SharedPrefereceUser.read().getIconUrl();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // decodeFile fills outWidth and outHeight in size, and these are compared below.
        BitmapFactory.decodeFile(galleryIcon, size);
        assertEquals("cut to a square", "300x300", size.outWidth + "x" + size.outHeight);
        assertEquals(galleryIcon, header(mine.getView(), R.id.mine_user_icon_imgView));

        // avatar from the camera, written where the capture intent asked
        profile = openProfile();
        Intent camera = pickAvatar(profile, "Camera");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written in the cache dir under the last path segment of EXTRA_OUTPUT,
        // where the activity must look for it; the result data is null, as with camera apps.
        writePicture(new File(profile.getCacheDir(), output.getLastPathSegment()), 200, 300);
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        idle(0);
        String cameraIcon = SharedPrefereceUser.read().getIconUrl();
        // The camera avatar gets a new path instead of overwriting the gallery file.
        assertNotEquals(galleryIcon, cameraIcon);
        assertTrue(new File(cameraIcon).isFile());
        assertEquals(cameraIcon, header(mine.getView(), R.id.mine_user_icon_imgView));

        // nickname: empty is refused (dialog stays), typing stops at 10 characters
        profile = openProfile();
        click(profile.getWindow().getDecorView(), R.id.user_info_nickname_editView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = find(dialogView(), EditText.class);
        // With empty text, OK is refused: the dialog stays open and the stored name stays Ann.
        edit.setText("");
        findText(dialogView(), "OK").performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Ann", SharedPrefereceUser.read().getNickName());
        // "Annabelle Lee" has 13 characters; the 10-character limit keeps "Annabelle " with its
        // trailing space, and that is saved unchanged.
        edit.setText("Annabelle Lee");
        assertEquals("Annabelle ", edit.getText().toString());
        findText(dialogView(), "OK").performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals("Annabelle ", SharedPrefereceUser.read().getNickName());
        assertEquals("Annabelle ", mineText(R.id.mine_user_id_txtView));

        // sex, age, height, weight, step length: each wheel opens at the stored value; a pick saves
        // and closes the screen
        int[][] rows = {{R.id.user_info_sex_view, 1, 0}, {R.id.user_info_age_view, 27, 22}, {R.id.user_info_height_view, 70, 80},
                {R.id.user_info_weight_view, 30, 45}, {R.id.user_info_step_view, 40, 50}};
        // Each row lists view id, expected preselected index and picked index. From the stored
        // profile: age 30 sits at index 27 and picking 22 gives 25; height 170 at 70, pick 80
        // gives 180; weight 60 at 30, pick 45 gives 75; step 70 at 40, pick 50 gives 80; sex 1 at
        // index 1, pick 0 stores 2, shown as Female.
        for (int[] row : rows) {
            profile = openProfile();
            click(profile.getWindow().getDecorView(), row[0]);
            assertEquals(row[1], find(dialogView(), NumberPicker.class).getValue());
            pick(row[2]);
            // A confirmed pick finishes the profile screen, so the next row opens a fresh one.
            assertTrue(profile.isFinishing());
        }
        UserEntity saved = SharedPrefereceUser.read();
        assertEquals(2, saved.getSex());
        assertEquals("25/180/75/80", saved.getAge() + "/" + saved.getHeight() + "/" + saved.getWeight() + "/" + saved.getStep());
        assertEquals("Annabelle ", saved.getNickName());
        assertEquals(cameraIcon, saved.getIconUrl());
        // A fresh profile screen shows the saved values with cm and kg suffixes.
        View shown = openProfile().getWindow().getDecorView();
        assertEquals("Female 25 180cm 75kg 80cm", ((TextView) shown.findViewById(R.id.user_info_sex_txtView)).getText()
                + " " + ((TextView) shown.findViewById(R.id.user_info_age_txtView)).getText()
                + " " + ((TextView) shown.findViewById(R.id.user_info_height_txtView)).getText()
                + " " + ((TextView) shown.findViewById(R.id.user_info_weight_txtView)).getText()
                + " " + ((TextView) shown.findViewById(R.id.user_info_step_txtView)).getText());
    }

    @Test
    public void cancelledOrUnreadablePicturesChangeNothing() throws IOException {
        UserInfoActivity profile = openProfile();
        Intent gallery = pickAvatar(profile, "Gallery");
        // The cancelled result is ignored and the screen stays open for the next pick.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        File notAPicture = new File(profile.getCacheDir(), "notes.txt");
        // This creates an empty file that cannot decode as a picture.
        new FileOutputStream(notAPicture).close();
        gallery = pickAvatar(profile, "Gallery");
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        idle(0);
        // A good pick finishes the screen, but here both the cancel and the unreadable file leave
        // it open with iconUrl still null.
        assertFalse(profile.isFinishing());
        assertNull(SharedPrefereceUser.read().getIconUrl());
    }
}
