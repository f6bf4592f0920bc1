package com.yc.elefit.netModule.entity;

import java.io.Serializable;

/**
 * The location sent (as JSON) with /common/weather. Nothing in the app fills it yet.
 */
public class LocationEntity implements Serializable {
}
