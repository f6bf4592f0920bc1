// Stand-in for PictureSelector's LocalMedia (Maven Central serves only its AndroidX versions, as
// io.github.lucksiege:pictureselector, and the app is on the support library): a picked image; only
// the members the app calls.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String cutPath;

    public LocalMedia(String cutPath) {
        this.cutPath = cutPath;
    }

    /** The cropped copy of the image. */
    public String getCutPath() {
        return cutPath;
    }
}
