/*
 * The app's start in its host, Robolectric (run by the README's start command, not by `mvn test`):
 * MainApplication from the manifest, then MainActivity (the launcher) with the stand-in band (bound,
 * holding a few days of data) and the stand-in web service, the consent given. It waits until the
 * band's history sync has ended and writes a screenshot of the Health tab to target/screenshots/.
 */
package start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.netModule.NetCfg;
import com.yc.elefit.sharedpreferences.SharePreferenceAgreeUse;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.sharedpreferences.bean.AgreeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import standin.band.StandInBand;
import telvemex.runchinaup.device.BleDevice;
import webhost.WebServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app with simulated time: each wait loop idles the main looper in 500 ms steps for at
 * most 120 steps (60 s), first until BleManager reports a connection, then until
 * band.autoStepReport is set, and then for 2 s more; either wait may run out without its condition
 * being met, which the printed line shows, and the window is still measured, drawn at a fixed
 * 480×1600 px and written as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static final String MAC = "C0:11:22:33:44:55";

    @Test
    public void startTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebServiceStandIn web = new WebServiceStandIn(WebServiceStandIn.DEFAULT_DATA_DIR).start();
        NetCfg.domainUrl = web.getBaseUrl();
        System.out.println("stand-in web service: " + web.getBaseUrl());

        StandInBand band = new StandInBand("U3", MAC).attach();
        long now = System.currentTimeMillis() / 1000;
        for (int day = 0; day < 3; day++) {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date((now - day * 86400L) * 1000));
            for (int hour = 7; hour < 20; hour += 3) {
                band.setHourSteps(date, hour, 900 + 150 * hour - 200 * day, 40 + hour, 700 + 90 * hour, 15);
            }
            long night = now - now % 86400 - day * 86400L - 3 * 3600;
            band.addSleep(night, 2, 120);
            band.addSleep(night + 7200, 1, 90);
            band.addSleep(night + 12600, 3, 20);
            band.addRecord(now - day * 86400L - 3600, 70 + day, 97, 118, 77);
        }
        SharedPrefereceDevice.save(new BleDevice(band.name, band.mac, -50));
        AgreeEntity agree = new AgreeEntity();
        agree.setAgree(true);
        SharePreferenceAgreeUse.save(agree);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CALL_LOG);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLocationEnabled(true);

        // the launcher, as the manifest names it
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launched: " + main.getClass().getName());
        for (int i = 0; i < 120 && !BleManager.getBleManager().isConn(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // the connect sequence and the history sync of the days the band holds
        for (int i = 0; i < 120 && !band.autoStepReport; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("connected: " + BleManager.getBleManager().isConn() + ", sync ended: " + band.autoStepReport);

        View decor = main.getWindow().getDecorView();
        int w = 480, h = 1600;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/health-tab.png");
        out.getParentFile().mkdirs();
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } finally {
            fos.close();
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        web.stop();
    }
}
