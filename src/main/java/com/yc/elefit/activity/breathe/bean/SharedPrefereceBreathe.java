/*
 * Stores one BreatheSettingBean under the fixed key cfg_breathe through SaveObjectUtils and reads
 * it back as that class; clear writes null under the same key.
 */
package com.yc.elefit.activity.breathe.bean;

import com.yc.elefit.utils.SaveObjectUtils;

public class SharedPrefereceBreathe {
    public static void save(BreatheSettingBean breatheSettingBean){
        SaveObjectUtils.setObject("cfg_breathe",breatheSettingBean);
    }

    public static void clear(){
        save(null);
    }

    public static BreatheSettingBean read(){
        return SaveObjectUtils.getObject("cfg_breathe",BreatheSettingBean.class);
    }
}
