/*
 * Turns phone events into band packets. The telephony library calls the three MsgCallback methods.
 * Each one reads the reminder switches from shared preferences and builds the text shown on the
 * band. push() then writes that text through BleManager with the type byte for its source. Nothing
 * is queued: an event is dropped when its switch is off or the band is not connected.
 */
package com.yc.elefit.bleModule;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yc.elefit.bleModule.entity.LongSitMessageHrLightScreenEntity;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.sharedpreferences.SharedPrefereceLongSitMessageHrLight;

import telvemex.runchinaup.aider.MsgType;
import telvemex.runchinaup.aider.callback.MsgCallback;

/**
 * Sends calls, SMS and app messages to the band as 0x73 packets when their reminder switch is on.
 * Type byte: 0 call, 1 SMS, 2 WeChat, 3 QQ, 5 Facebook, 6 Twitter, 7 WhatsApp, 8 LinkedIn.
 */
public class MsgPushHelper extends MsgCallback {

    private static final int TYPE_CALL = 0;
    private static final int TYPE_SMS = 1;
    private static final int TYPE_WECHAT = 2;
    private static final int TYPE_QQ = 3;
    private static final int TYPE_FACEBOOK = 5;
    private static final int TYPE_TWITTER = 6;
    private static final int TYPE_WHATSAPP = 7;
    private static final int TYPE_LINKEDIN = 8;

    /**
     * The single shared instance; the private constructor keeps it the only one.
     */
    private static final MsgPushHelper msgPushHelper = new MsgPushHelper();

    private MsgPushHelper() {
    }

    public static MsgPushHelper getMsgPushHelper() {
        return msgPushHelper;
    }

    /**
     * Read again on every event, so a changed switch applies to the next message. When nothing is
     * stored, a fresh entity supplies its default switches.
     */
    private static LongSitMessageHrLightScreenEntity readCfg() {
        LongSitMessageHrLightScreenEntity entity = SharedPrefereceLongSitMessageHrLight.read();
        return entity == null ? new LongSitMessageHrLightScreenEntity() : entity;
    }

    @Override
    public void onPhoneInComing(String number, String name, int event) {
        // Only the ringing state pushes, so answering or ending a call sends nothing. The contact
        // name is shown when known, otherwise the number.
        if (event == TelephonyManager.CALL_STATE_RINGING && readCfg().isBoolEnableCall()) {
            push(TextUtils.isEmpty(name) ? number : name, TYPE_CALL);
        }
    }

    @Override
    public void onMessageReceive(String number, String name, String content) {
        if (readCfg().isBoolEnableMessage()) {
            // The band gets "name:content", or "number:content" when the sender has no name.
            push((TextUtils.isEmpty(name) ? number : name) + ":" + content, TYPE_SMS);
        }
    }

    @Override
    public void onAppMsgReceive(String packageName, MsgType msgType, String title, String content) {
        LongSitMessageHrLightScreenEntity cfg = readCfg();
        int type;
        boolean enable;
        switch (msgType) {
            case WECHAT:
                type = TYPE_WECHAT;
                enable = cfg.isBoolEnableWecaht();
                break;
            case QQ:
                type = TYPE_QQ;
                enable = cfg.isBoolEnableQQ();
                break;
            case FACEBOOK:
                type = TYPE_FACEBOOK;
                enable = cfg.isBoolEnableFacebook();
                break;
            case TWITTER:
                type = TYPE_TWITTER;
                enable = cfg.isBoolEnableTwitter();
                break;
            case WHATSAPP:
                type = TYPE_WHATSAPP;
                enable = cfg.isBoolEnableWhatsApp();
                break;
            case LINKEDIN:
                type = TYPE_LINKEDIN;
                enable = cfg.isBoolEnableLinkedin();
                break;
            // Other app types have no type byte and are not pushed.
            default:
                return;
        }
        if (enable) {
            // For example, a WeChat message titled "Group" with content "hi" sends "Group:hi" with
            // type 2.
            push(title + ":" + content, type);
        }
    }

    private void push(String text, int type) {
        BleManager bleManager = BleManager.getBleManager();
        // writeMultiData is reached only while the band is connected.
        if (bleManager.isConn()) {
            bleManager.writeMultiData(DevDataUtil.createPushMsg(text, type));
        }
    }
}
