/*
 * Tags the kind of object ObjObserver broadcasts; BREAKOUT_BREATHE is its only value.
 */
package com.yc.elefit.observer;

public enum ObjType {
    BREAKOUT_BREATHE
}
