/*
 * A process-wide singleton holding a set of HrSyncDataListener objects; notifySyncHr calls
 * onHrSyncSuccess on each listener currently registered. Each listener stays referenced until
 * unRegisterListener is called with it. The HashSet is unsynchronized, so changing it from inside
 * a callback alters the set while it is being iterated.
 */
package com.yc.elefit.dataStatisticsModule.observers;

import java.util.HashSet;

class HrDataSyncHelper {
    public HashSet<HrSyncDataListener> hrSyncDataListeners;

    private static final HrDataSyncHelper ourInstance = new HrDataSyncHelper();

    public static HrDataSyncHelper getInstance() {
        return ourInstance;
    }

    private HrDataSyncHelper() {
        hrSyncDataListeners = new HashSet<>();
    }

    public void registerListener(HrSyncDataListener dataListener) {
        // A duplicate listener, judged by equals and hashCode, is kept only once.
        if (!hrSyncDataListeners.contains(dataListener)) {
            hrSyncDataListeners.add(dataListener);
        }
    }

    public void unRegisterListener(HrSyncDataListener dataListener) {
        if (hrSyncDataListeners.contains(dataListener)) {
            hrSyncDataListeners.remove(dataListener);
        }
    }

    public void notifySyncHr() {
        // Callbacks run on the caller's thread in HashSet order.
        for (HrSyncDataListener listener : hrSyncDataListeners) {
            listener.onHrSyncSuccess();
        }
    }

    public interface HrSyncDataListener {
        void onHrSyncSuccess();
    }
}
