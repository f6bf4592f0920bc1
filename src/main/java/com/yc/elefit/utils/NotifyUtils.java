package com.yc.elefit.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.yc.elefit.R;

public class NotifyUtils {
    public  static  void sendFindNotify(Context context){
        context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(context);
        String AppName = context.getResources().getString(R.string.app_name_main);
        notifBuilder.setTicker(AppName);//在状态栏显示的信息
        notifBuilder.setContentInfo("");
        String contentTitle = AppName;
        notifBuilder.setContentTitle(contentTitle).setContentText(context.getResources().getString(R.string.device_is_fond_phone))
                .setSmallIcon(R.mipmap.ic_launcher);
        // 6 leaves out DEFAULT_SOUND (1), so the custom sound set below is not replaced by the
        // system default sound.
        notifBuilder.setDefaults(6);//6: 默认振动 + 默认指示灯
        notifBuilder.setAutoCancel(true);
        // The sound is addressed by resource id inside this app's own package.
        Uri uri = Uri.parse("android.resource://"
                + context.getPackageName() + "/2131558400");
        notifBuilder.setSound(uri);
    }

}
