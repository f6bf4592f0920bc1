package com.yc.elefit.netModule.entity.user;

import java.io.Serializable;

/**
 * One SOS contact in SosContactBean's JSON list. Nothing in the app reads its fields yet.
 */
public class ContactBean implements Serializable {
}
