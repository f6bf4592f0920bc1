/*
 * Singleton that passes a changed step target to listeners kept in a HashSet. Screens register and
 * unregister themselves, and notifyTargetChange calls each registered listener's currentTarget
 * with the same String.
 */
package com.yc.elefit.observerModule;

import java.util.HashSet;

/**
 * 目标步数切换帮助者: passes a changed step target (a String of steps) to the registered
 * listeners, in the form of UnitChangeHelper.
 */
public class TargetChangeHelper {
    private HashSet<TargetListener> listenerHashSet;
    private static final TargetChangeHelper ourInstance = new TargetChangeHelper();

    public static TargetChangeHelper getInstance() {
        return ourInstance;
    }

    private TargetChangeHelper() {
        listenerHashSet = new HashSet<>();
    }

    public void registerListener(TargetListener targetListener) {
        // HashSet.add already ignores a listener that is present, so each listener is held, and
        // called, at most once.
        if (!listenerHashSet.contains(targetListener)) {
            listenerHashSet.add(targetListener);
        }
    }

    public void unRegisterListener(TargetListener targetListener) {
        if (listenerHashSet.contains(targetListener)) {
            listenerHashSet.remove(targetListener);
        }
    }

    public void notifyTargetChange(String targetValue) {
        // Listeners are called in the HashSet's iteration order, not in the order they registered.
        for (TargetListener item : listenerHashSet) {
            item.currentTarget(targetValue);
        }
    }

    public interface TargetListener {

        void currentTarget(String targetValue);
    }
}
