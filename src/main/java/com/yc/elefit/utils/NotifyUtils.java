/*
 * Posts a notification telling the user that the device is looking for the phone, with vibration,
 * lights and a custom sound from a raw resource. The builder and the channel created on Android 8
 * and above share the id "find_phone". The channel id on the builder must stay the same as the
 * channel's, or the notification goes to a channel that may not exist.
 */
package com.yc.elefit.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.yc.elefit.R;

public class NotifyUtils {
    public  static  void sendFindNotify(Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(context, "find_phone");
        String AppName = context.getResources().getString(R.string.app_name_main);
        notifBuilder.setTicker(AppName);//在状态栏显示的信息
        notifBuilder.setContentInfo("");
        String contentTitle = AppName;
        notifBuilder.setContentTitle(contentTitle).setContentText(context.getResources().getString(R.string.device_is_fond_phone))
                .setSmallIcon(R.mipmap.ic_launcher);
        // DEFAULT_SOUND is left out, so the custom sound set below is not replaced by the
        // system default sound.
        notifBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);//默认振动 + 默认指示灯
        // Tapping the notification dismisses it.
        notifBuilder.setAutoCancel(true);
        // Points at the raw sound file inside this app's own package, so it resolves whatever the
        // package name is.
        Uri uri = Uri.parse("android.resource://"
                + context.getPackageName() + "/" + R.raw.find_phone);
        notifBuilder.setSound(uri);
        // From Android 8 the sound belongs to the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android keeps a channel's first sound once the channel exists, so changing the uri
            // later does not reach devices that already created the channel.
            NotificationChannel channel = new NotificationChannel("find_phone", AppName, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(uri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 1 makes each new call replace the previous find-phone notification instead
        // of stacking.
        notificationManager.notify(1, notifBuilder.build());
    }

}
