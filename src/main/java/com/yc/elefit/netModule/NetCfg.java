/*
 * Holds the server base address and two fixed page addresses. A static block picks domainUrl from
 * the dev flag, and request paths are appended to it.
 */
package com.yc.elefit.netModule;

import com.yc.elefit.BaseCfg;

public class NetCfg {
    public static final String SERVICE_AGREEMENT_URL = "http://api.example/index.php/home/common/serviceAgree.html";
    public static final String PRIVACY_URL = "http://api.example/index.php/home/common/privacy.html";
    /**
     * Mutable and public; requests read the field directly rather than through getDomainUrl.
     */
    public static String domainUrl = "";

    static {
        if (BaseCfg.isDev) {
            domainUrl = "http://api.example/index.php/home";
        } else {
            domainUrl = "http://api.example/index.php/home";
        }
    }

    private NetCfg() {

    }

    public static String getDomainUrl() {
        return domainUrl;
    }
}
