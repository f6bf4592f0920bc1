/*
 * Holds action strings, a gallery title and a folder name as shared constants. The two non-final
 * static strings can be reassigned at runtime by any code.
 */
package basecamera.module.cfg;

public class BaseCameraCfg {

    /**
     * 针对app
     * 退出拍照界面后，通知app的广播action
     */
    public final static String exitTakePhotoForApp = "com.simpleCamera.exitCamera_for_app";
    public final static String exitTakePhotoForAppWithDisconnected = "com.simpleCamera.exitCamera_for_app_with_disconnect";
    public final static String exitTakePhotoForDev = "com.simpleCamera.exitCamera_for_dev";

    public static String withTakeUIDisconnetedMessage = "";
    public static String galleryTitle = "Gallery";

    /**
     * 针对开发人员
     * 相机拍照界面
     */
    public final static String takePhotoAction = "com.simpleCamera.takePhoto";
    public final static String photoPath = "DCIM";
}
