/*
 * Singleton broadcaster for finished history syncs. Code that has stored one kind of band data
 * calls the matching sync method, which tags the event as STEP, SLEEP, HR, BLOOD or OX and passes
 * it to onDataSyncFinish on every registered callback. Screens register and unregister themselves
 * around their lifetime.
 */
package com.yc.elefit.syncData;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Tells the screens that band data of one kind has been stored locally (history sync).
 */
public class SyncDataUtilForLocal {

    private static SyncDataUtilForLocal instance = new SyncDataUtilForLocal();

    /**
     * Being a HashSet, registering the same callback twice keeps one entry, so it is notified once
     * per event.
     */
    private HashSet<SyncDataCallback> syncDataCallbackHashSet = new HashSet<>();

    private SyncDataUtilForLocal() {
    }

    public static SyncDataUtilForLocal getInstance() {
        return instance;
    }

    public void registerCallback(SyncDataCallback syncDataCallback) {
        syncDataCallbackHashSet.add(syncDataCallback);
    }

    public void unRegisterCallback(SyncDataCallback syncDataCallback) {
        syncDataCallbackHashSet.remove(syncDataCallback);
    }

    public void syncStepData() {
        notifyDataSyncFinish(SyncDataType.STEP);
    }

    public void syncSleepData() {
        notifyDataSyncFinish(SyncDataType.SLEEP);
    }

    public void syncHrData() {
        notifyDataSyncFinish(SyncDataType.HR);
    }

    public void syncBloodData() {
        notifyDataSyncFinish(SyncDataType.BLOOD);
    }

    public void syncOxData() {
        notifyDataSyncFinish(SyncDataType.OX);
    }

    private void notifyDataSyncFinish(SyncDataType syncDataType) {
        // Iterating a copy lets a callback register or unregister during notification without a
        // ConcurrentModificationException; such a change applies from the next event.
        for (SyncDataCallback syncDataCallback : new ArrayList<>(syncDataCallbackHashSet)) {
            syncDataCallback.onDataSyncFinish(syncDataType);
        }
    }

    public interface SyncDataCallback {
        void onDataSyncFinish(SyncDataType syncDataType);
    }
}
