/*
 * Process-wide singleton that broadcasts an ObjType tag and an arbitrary payload to every
 * registered ObjCallback. Callbacks sit in a HashSet, so an object is registered at most once and
 * notification order is not defined.
 */
package com.yc.elefit.observer;

import java.util.HashSet;

/**
 * 对象观察者
 */
public class ObjObserver {

    private static final ObjObserver ourInstance = new ObjObserver();

    public static ObjObserver getInstance() {
        return ourInstance;
    }

    private HashSet<ObjCallback> objCallbacks;

    private ObjObserver() {
        objCallbacks = new HashSet<>();
    }

    public void registerCallback( ObjCallback objCallback){
        if(!objCallbacks.contains(objCallback)){
            objCallbacks.add(objCallback);
        }
    }

    public void unRegisterCallback(ObjCallback objCallback){
        if(objCallbacks.contains(objCallback)){
            objCallbacks.remove(objCallback);
        }
    }

    /**
     * Callbacks run synchronously on the caller's thread. They must not register or unregister
     * during this loop, because changing the set while it is being iterated throws
     * ConcurrentModificationException.
     */
    public void notifyObj(ObjType objType, Object obj){
        for (ObjCallback item:objCallbacks){
            item.onObserver(objType,obj);
        }
    }

    public interface ObjCallback{
        void onObserver(ObjType objType,Object obj);
    }
}
