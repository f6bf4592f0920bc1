/*
 * Maps the package name of the app that posted a notification to a fixed message kind, with OTHER
 * as the fallback.
 */
package telvemex.runchinaup.aider;

/**
 * Kind of app notification handed to MsgCallback.onAppMsgReceive, found from the posting package.
 */
public enum MsgType {
    WECHAT("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    FACEBOOK("com.facebook.katana"),
    TWITTER("com.twitter.android"),
    WHATSAPP("com.whatsapp"),
    LINKEDIN("com.linkedin.android"),
    OTHER("");

    private final String packageName;

    MsgType(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Uses an exact, case-sensitive match. OTHER is skipped in the loop, so an empty package never
     * matches it directly and any unknown or null package falls through to OTHER.
     */
    static MsgType fromPackage(String pkg) {
        for (MsgType type : values()) {
            if (type != OTHER && type.packageName.equals(pkg)) {
                return type;
            }
        }
        return OTHER;
    }
}
