package telvemex.runchinaup.aider.callback;

import android.service.notification.StatusBarNotification;

import telvemex.runchinaup.aider.MsgType;

/**
 * @说明: 消息通知回调
 */
public abstract class MsgCallback {
    /**
     * 来电通知
     *
     * @param number 来电号码
     * @param name   来电人名称
     * @param event  来电事件
     */
    public abstract void onPhoneInComing(String number, String name, int event);

    /**
     * 短信通知
     *
     * @param number  发送人号码
     * @param name    发送人名称
     * @param content 短信内容
     */
    public abstract void onMessageReceive(String number, String name, String content);

    /**
     * 应用提示接收
     * @param packageName    包名
     * @param msgType        消息类型，search by the enum MsgType.java
     * @param title          标题
     * @param content        消息内容
     */
    public abstract void onAppMsgReceive(String packageName, MsgType msgType, String title, String content);

    /**
     * Optional hook with an empty default, so subclasses override it only when they need the raw
     * StatusBarNotification rather than the parsed values above.
     */
    public void onNotificationPost(StatusBarNotification sbn){};
}
