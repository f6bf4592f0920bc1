// Stand-in for PictureSelector's LocalMedia (com.github.LuckSiege.PictureSelector, not served by Maven
// Central): a picked image; only the members the app calls.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String cutPath;

    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    /** The cropped copy of the image. */
    public String getCutPath() {
        return cutPath;
    }
}
