/*
 * Declares custom permission name strings under this package's prefix, nested like Android's
 * Manifest.permission, for download-manager access and download-completed broadcasts.
 */
package com.yc.elefit;

/**
 * 权限信息
 */
public final class Manifest {
    public static final class permission {
        public static final String ACCESS_DOWNLOAD_MANAGER = "com.yc.elefit.permission.ACCESS_DOWNLOAD_MANAGER";
        public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED = "com.yc.elefit.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
        public static final String SEND_DOWNLOAD_COMPLETED_INTENTS = "com.yc.elefit.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    }
}
