/*
 * Lets a subclass screen get one square picture from the gallery or the camera. gallery() or
 * camera() starts the outside app with its own request code. onActivityResult picks the source Uri
 * for that code, and cutSquare decodes it, crops the centred square, scales it and writes a JPEG.
 * onImageSelect then receives a one-item list holding that file's path. camera() must run before a
 * camera result arrives, because the result reads the file it set.
 */
package com.yc.elefit.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen that lets the user pick one picture from the gallery or take one with the camera. The
 * picture is cut to a centred square (the round avatar) and handed to onImageSelect as a
 * LocalMedia whose cut path is that square's file.
 */
public abstract class PictureActivity extends TitleActivity {

    private static final int REQUEST_GALLERY = 0x0C1;
    private static final int REQUEST_CAMERA = 0x0C2;
    /** Side of the cut square in pixels. */
    private static final int CUT_SIZE = 300;

    /**
     * Where the camera app writes its photo; camera() sets it and onActivityResult reads it back
     * when the camera result arrives.
     */
    private File cameraFile;

    protected void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    protected void camera() {
        cameraFile = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The camera app is given a content Uri rather than a file path. The authority is the
        // package name plus ".fileprovider", so it has to match the provider declared for the app.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** Called with the picked picture; the list is never empty. */
    protected void onImageSelect(List<LocalMedia> selectList) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot returns here, and onImageSelect is not called.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri source = null;
        // A gallery result carries the chosen image's Uri in the intent; a camera result is read
        // from the file passed in camera().
        if (requestCode == REQUEST_GALLERY && data != null) {
            source = data.getData();
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            source = Uri.fromFile(cameraFile);
        }
        if (source == null) {
            return;
        }
        // cutSquare returns null on any read, decode or write failure, so the callback only gets a
        // usable path.
        String cutPath = cutSquare(source);
        if (cutPath != null) {
            List<LocalMedia> selectList = new ArrayList<>();
            selectList.add(new LocalMedia(cutPath));
            onImageSelect(selectList);
        }
    }

    private String cutSquare(Uri source) {
        Bitmap bitmap;
        try {
            InputStream in = getContentResolver().openInputStream(source);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        // Crops the largest centred square: a 400 x 300 picture gives side 300 with offsets x 50
        // and y 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        // Scaled to 300 x 300 whatever the source size; the last argument turns on filtering.
        Bitmap scaled = Bitmap.createScaledBitmap(square, CUT_SIZE, CUT_SIZE, true);
        // Saved under the files directory rather than the cache, with a timestamped name and JPEG
        // quality 90.
        File cut = new File(getFilesDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(cut);
            try {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return null;
        }
        return cut.getPath();
    }
}
