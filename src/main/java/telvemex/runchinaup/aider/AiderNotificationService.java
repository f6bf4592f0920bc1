package telvemex.runchinaup.aider;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Notification listener bound by the system once the user grants notification access.
 */
public class AiderNotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        PushAiderHelper.getAiderHelper().onNotificationPosted(this, sbn);
    }
}
