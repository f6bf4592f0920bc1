/*
 * Shared singleton that decodes each breathing packet into a BreatheBean and hands it to every
 * registered callback. It also tells those callbacks when training ends, and only registered
 * callbacks receive anything.
 */
package com.yc.elefit.bleModule.breathe;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import telvemex.runchinaup.util.BleUtil;

/**
 * Breathing training from the band: {@code BF C1 C0 TM ST HR} each second, and the finish (BE 00).
 */
public class BreatheHelper {

    private static final BreatheHelper instance = new BreatheHelper();

    /**
     * Keeps registration order and ignores a second registration of the same callback.
     */
    private final LinkedHashSet<BreatheCallback> callbacks = new LinkedHashSet<>();

    private BreatheHelper() {
    }

    public static BreatheHelper getInstance() {
        return instance;
    }

    public void registerCallback(BreatheCallback callback) {
        callbacks.add(callback);
    }

    public void unRegisterCallback(BreatheCallback callback) {
        callbacks.remove(callback);
    }

    public BreatheBean receiveData(byte[] data) {
        // Seconds come from bytes 1 and 2 combined; the other three values are single unsigned
        // bytes.
        BreatheBean bean = new BreatheBean(BleUtil.byte2IntLR(data[1], data[2]),
                data[3] & 0xff, data[4] & 0xff, data[5] & 0xff);
        // Iterating over a copy lets a callback unregister itself during the call without breaking
        // the loop.
        for (BreatheCallback callback : new ArrayList<>(callbacks)) {
            callback.onCurrentBreathData(bean);
        }
        return bean;
    }

    public void notifyBreathTrainFinish() {
        for (BreatheCallback callback : new ArrayList<>(callbacks)) {
            callback.onBreathFinish();
        }
    }

    public interface BreatheCallback {
        void onCurrentBreathData(BreatheBean breatheBean);

        void onBreathFinish();
    }
}
