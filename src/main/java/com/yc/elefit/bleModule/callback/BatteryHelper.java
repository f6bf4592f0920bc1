/*
 * Keeps one shared set of battery listeners behind a singleton created when the class loads.
 * Callers register or unregister a BatteryCallback, and setBattery passes its int to each callback
 * in the set. free only empties the set, so registering afterwards still works.
 */
package com.yc.elefit.bleModule.callback;

import java.util.HashSet;

public class BatteryHelper {
    private static BatteryHelper batteryHelper = new BatteryHelper();

    private HashSet<BatteryCallback> batteryCallbackHashSet = new HashSet<>();

    private BatteryHelper() {
    }

    public void free(){
        if(batteryCallbackHashSet != null){
            batteryCallbackHashSet.clear();
        }
    }

    public static BatteryHelper getBatteryHelper(){
        return batteryHelper;
    }

    public void registerCallback(BatteryCallback batteryCallback){
        if(batteryCallbackHashSet == null)return;
        if(!batteryCallbackHashSet.contains(batteryCallback)){
            batteryCallbackHashSet.add(batteryCallback);
        }
    }

    public void unRegisterCallback(BatteryCallback batteryCallback){
        if(batteryCallbackHashSet.contains(batteryCallback)){
            batteryCallbackHashSet.remove(batteryCallback);
        }
    }

    public void setBattery(int batteryInt) {
        // HashSet order is unspecified, so callbacks are not called in registration order. A
        // callback must not register or unregister during this loop, because changing a HashSet
        // while iterating it throws ConcurrentModificationException.
        for (BatteryCallback batteryCallback:batteryCallbackHashSet) {
            batteryCallback.onGetBattery(batteryInt);
        }
    }

    public interface BatteryCallback {
        public void onGetBattery(int battery);
    }
}
