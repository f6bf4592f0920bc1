package com.yc.elefit.netModule.entity.pckEntity;

import java.io.Serializable;

/**
 * The "data" of the login and register calls. Nothing in the app reads it yet.
 */
public class PckUserEntity implements Serializable {
}
