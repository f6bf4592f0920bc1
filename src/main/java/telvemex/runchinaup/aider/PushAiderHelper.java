/*
 * Process-wide singleton that connects the notification listener and the call and SMS receiver to
 * one MsgCallback supplied by the app. start stores the application context and, on API 24 and up,
 * asks the system to rebind AiderNotificationService when this app has notification access. A
 * notification posted by another app is first passed raw to onNotificationPost. If it carries a
 * title or text, it is then reduced to its package, MsgType and plain strings for onAppMsgReceive.
 * The two goTo methods only open system settings pages.
 */
package telvemex.runchinaup.aider;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import telvemex.runchinaup.aider.callback.MsgCallback;
import telvemex.runchinaup.log.telveMexLog;

/**
 * Message aider: app notifications (through AiderNotificationService, once the user grants
 * notification access), incoming calls and SMS (through PhoneMsgReceiver) reach the MsgCallback.
 */
public class PushAiderHelper {

    private static final PushAiderHelper aiderHelper = new PushAiderHelper();

    private MsgCallback msgCallback;

    /**
     * Holds the application context, so keeping it in the singleton does not hold an activity.
     */
    private Context context;

    private PushAiderHelper() {
    }

    public static PushAiderHelper getAiderHelper() {
        return aiderHelper;
    }

    /**
     * Safe to call on every resume: asks the system to bind the listener again when access is on.
     */
    public void start(Context ctx) {
        context = ctx.getApplicationContext();
        // requestRebind exists only from API 24 on, and it is called only when this app is listed
        // as an enabled listener.
        if (isNotifyEnable(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(context, AiderNotificationService.class));
        }
    }

    public void setMsgReceiveCallback(MsgCallback msgCallback) {
        this.msgCallback = msgCallback;
    }

    /**
     * Package-private; PhoneMsgReceiver reads it on each broadcast.
     */
    MsgCallback getMsgCallback() {
        return msgCallback;
    }

    public boolean isNotifyEnable(Context ctx) {
        String flat = Settings.Secure.getString(ctx.getContentResolver(), "enabled_notification_listeners");
        // The setting is a colon-separated list of component names, and a substring match on the
        // package name finds this app anywhere in it; for example, "com.a/.Svc:com.b/.Listener"
        // counts as enabled for com.b.
        return !TextUtils.isEmpty(flat) && flat.contains(ctx.getPackageName());
    }

    public void goToSettingNotificationAccess(Context ctx) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public void goToSettingAccessibility(Context ctx) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /** From AiderNotificationService: the app's own notifications are skipped. */
    void onNotificationPosted(Context ctx, StatusBarNotification sbn) {
        if (msgCallback == null || ctx.getPackageName().equals(sbn.getPackageName())) {
            return;
        }
        // Every notification from another app reaches onNotificationPost, including ones with no
        // title or text.
        msgCallback.onNotificationPost(sbn);
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            return;
        }
        telveMexLog.e("notification from " + sbn.getPackageName());
        // A null title or text becomes an empty string so the callback never receives null; at
        // least one of the two is non-empty at this point.
        msgCallback.onAppMsgReceive(sbn.getPackageName(), MsgType.fromPackage(sbn.getPackageName()),
                title == null ? "" : title.toString(), text == null ? "" : text.toString());
    }
}
