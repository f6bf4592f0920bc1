/*
 * Holds app-wide flags: the debug-build switch, plus two mutable same-version firmware-upgrade
 * switches that MainApplication sets.
 */
package com.yc.elefit;

/**
 *
 * APP的一些基础配置
 */

public final class BaseCfg {
    //是否是开发模式
    public static final boolean isDev = BuildConfig.DEBUG;

    public static boolean isAllowSameVersionOTA = false; //手环OTA升级时是否允许同版本升级
    public static boolean isAllowSameVersionUPG = false; //手环第三方固件升级时是否允许同版本升级
}
