/*
 * Shows a live camera preview and takes pictures either from its own shutter button or from a
 * broadcast. It writes each JPEG to a public storage folder and reports the result through the
 * CameraStateHelper singleton. onCreate opens the default camera and registers one receiver for
 * three actions. surfaceCreated starts the preview once the SurfaceView's surface exists, and
 * surfaceDestroyed stops it. takePhoto and the picture callback share the isTaking flag, so only
 * one capture is in flight at a time. onDestroy releases the camera and broadcasts
 * exitTakePhotoForDev, unless an app-side exit action has set isClosedByApp.
 */
package basecamera.module.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.yc.elefit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import basecamera.module.cfg.BaseCameraCfg;
import basecamera.module.cfg.CameraStateHelper;

/**
 * The phone camera screen of the band's remote shutter. It shows the preview, takes a photo on its
 * own button or on the takePhotoAction broadcast, saves it under BaseCameraCfg.photoPath and
 * reports it through CameraStateHelper. The exit broadcasts close it; leaving it on the phone
 * sends exitTakePhotoForDev.
 */
public class BaseCameraTakePhotoActivity extends Activity implements SurfaceHolder.Callback {

    /** onTakePhotoFailure code: the photo could not be written. */
    public static final int FAILURE_SAVE = 1;
    /** onTakePhotoFailure code: no camera could be opened. */
    public static final int FAILURE_CAMERA = 2;

    /**
     * Null when Camera.open threw or returned null, and again after onDestroy. Every method that
     * uses it checks for null first.
     */
    private Camera camera;
    /**
     * True from the takePicture call until its JPEG callback runs. It gates both the button path
     * and the broadcast path into takePhoto.
     */
    private boolean isTaking = false;
    /**
     * Set only by the two app exit actions, right before finish. onDestroy uses it to tell an
     * app-requested close from one the user made on the phone.
     */
    private boolean isClosedByApp = false;

    /**
     * Registered in onCreate and unregistered in onDestroy. Without a handler argument it runs on
     * the main thread, the same thread as the button listeners.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BaseCameraCfg.takePhotoAction.equals(action)) {
                takePhoto();
            } else if (BaseCameraCfg.exitTakePhotoForApp.equals(action)) {
                // Must be set before finish, so that onDestroy skips sending exitTakePhotoForDev
                // back to the band side.
                isClosedByApp = true;
                finish();
            } else if (BaseCameraCfg.exitTakePhotoForAppWithDisconnected.equals(action)) {
                isClosedByApp = true;
                Toast.makeText(context, BaseCameraCfg.withTakeUIDisconnetedMessage, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_camera_take_photo_layout);
        SurfaceView surfaceView = findViewById(R.id.camera_preview_view);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.camera_take_photo_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        findViewById(R.id.camera_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On failure the screen stays open with camera null. The preview and the shutter then do
        // nothing.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            CameraStateHelper.getInstance().notifyTakePhotoFailure(FAILURE_CAMERA);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BaseCameraCfg.takePhotoAction);
        filter.addAction(BaseCameraCfg.exitTakePhotoForApp);
        filter.addAction(BaseCameraCfg.exitTakePhotoForAppWithDisconnected);
        // Stays registered until onDestroy, so shutter and exit broadcasts are handled even while
        // the activity is paused.
        registerReceiver(receiver, filter);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open failed in onCreate, and that failure was already reported there.
        if (camera == null) {
            return;
        }
        try {
            // The preview must be bound to the surface before startPreview. setPreviewDisplay is
            // the call that can throw IOException.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            CameraStateHelper.getInstance().notifyTakePhotoFailure(FAILURE_CAMERA);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Stops frames going to a surface that is being torn down. The camera itself stays
            // open until onDestroy.
            camera.stopPreview();
        }
    }

    /** One photo at a time; a shutter while one is being taken is dropped. */
    private void takePhoto() {
        if (camera == null || isTaking) {
            return;
        }
        isTaking = true;
        // No shutter or raw callback is passed. Only the third argument, the JPEG callback,
        // receives the image bytes.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // Cleared before the file is written, so the next shutter request is accepted as
                // soon as the picture has arrived.
                isTaking = false;
                savePhoto(data);
                // The preview stops when a picture is taken, so it is restarted here for the next
                // shot.
                cam.startPreview();
            }
        });
    }

    private void savePhoto(byte[] data) {
        File dir = Environment.getExternalStoragePublicDirectory(BaseCameraCfg.photoPath);
        // The result is ignored. If the folder cannot be made, the write below fails and is
        // reported as FAILURE_SAVE.
        dir.mkdirs();
        // The name has the form IMG_yyyyMMdd_HHmmss_SSS.jpg. Because it runs to the millisecond,
        // two shots only collide if they are taken in the same millisecond.
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date()) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                // Closed in finally, so a failed write still releases the stream. An IOException
                // from close also ends in FAILURE_SAVE.
                out.close();
            }
        } catch (IOException e) {
            CameraStateHelper.getInstance().notifyTakePhotoFailure(FAILURE_SAVE);
            return;
        }
        // Reached only when both write and close succeeded. Callbacks receive the saved file's
        // path.
        CameraStateHelper.getInstance().notifyTakePhotoSuccess(file.getPath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        if (camera != null) {
            camera.release();
            // Nulled so that later calls into this activity skip the released camera.
            camera = null;
        }
        // Closed on the phone: tell the band side to leave camera mode.
        if (!isClosedByApp) {
            sendBroadcast(new Intent(BaseCameraCfg.exitTakePhotoForDev));
        }
    }
}
