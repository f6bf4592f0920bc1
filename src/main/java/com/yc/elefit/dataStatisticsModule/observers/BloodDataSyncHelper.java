/*
 * A process-wide singleton that keeps a set of BloodSyncDataListener objects and, when
 * notifySyncBlood is called, calls onBloodSyncSuccess on each listener registered at that moment.
 * Listeners stay referenced until unRegisterListener removes them. The HashSet is unsynchronized,
 * so registering or unregistering from inside a callback changes the set during iteration.
 */
package com.yc.elefit.dataStatisticsModule.observers;

import java.util.HashSet;

class BloodDataSyncHelper {
    public HashSet<BloodSyncDataListener> bloodSyncDataListeners;

    private static final BloodDataSyncHelper ourInstance = new BloodDataSyncHelper();

    public static BloodDataSyncHelper getInstance() {
        return ourInstance;
    }

    private BloodDataSyncHelper() {
        bloodSyncDataListeners = new HashSet<>();
    }

    public void registerListener(BloodSyncDataListener dataListener) {
        // Equality follows the listener's equals and hashCode, so registering the same listener
        // twice keeps one entry.
        if (!bloodSyncDataListeners.contains(dataListener)) {
            bloodSyncDataListeners.add(dataListener);
        }
    }

    public void unRegisterListener(BloodSyncDataListener dataListener) {
        if (bloodSyncDataListeners.contains(dataListener)) {
            bloodSyncDataListeners.remove(dataListener);
        }
    }

    public void notifySyncBlood() {
        // Iteration order is whatever the HashSet gives, not registration order.
        for (BloodSyncDataListener listener : bloodSyncDataListeners) {
            listener.onBloodSyncSuccess();
        }
    }

    public interface BloodSyncDataListener {
        void onBloodSyncSuccess();
    }
}
