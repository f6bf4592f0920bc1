/*
 * Keeps one process-wide list of CameraCallback listeners and passes each photo result to all of
 * them, in registration order. Callers register and unregister through the eagerly created
 * singleton. Registering a listener already in the list has no effect.
 */
package basecamera.module.cfg;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the camera screen's results (photo saved, or failed) to every registered callback.
 */
public class CameraStateHelper {

    private static final CameraStateHelper instance = new CameraStateHelper();

    private final List<CameraCallback> callbackList = new ArrayList<>();

    private CameraStateHelper() {
    }

    public static CameraStateHelper getInstance() {
        return instance;
    }

    public void registerCallback(CameraCallback callback) {
        if (!callbackList.contains(callback)) {
            callbackList.add(callback);
        }
    }

    public void unRegisterCallback(CameraCallback callback) {
        callbackList.remove(callback);
    }

    public void notifyTakePhotoSuccess(String path) {
        // Iterates over a copy, so a callback can unregister itself during the loop without a
        // ConcurrentModificationException.
        for (CameraCallback callback : new ArrayList<>(callbackList)) {
            callback.onTakePhotoSuccess(path);
        }
    }

    public void notifyTakePhotoFailure(int failureCode) {
        for (CameraCallback callback : new ArrayList<>(callbackList)) {
            callback.onTakePhotoFailure(failureCode);
        }
    }

    public interface CameraCallback {
        void onTakePhotoSuccess(String path);

        void onTakePhotoFailure(int failureCode);
    }
}
