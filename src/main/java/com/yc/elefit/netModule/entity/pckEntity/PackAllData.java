package com.yc.elefit.netModule.entity.pckEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The "data" of the list calls (walkList, sleepList, heartRateList, bloodPressureList).
 */
public class PackAllData<T> implements Serializable {
    private List<T> list;

    public void setList(List<T> list) {
        this.list = list;
    }
}
