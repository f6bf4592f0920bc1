/*
 * Turns phone-state and SMS broadcasts into calls on the MsgCallback held by PushAiderHelper, and
 * does nothing while no callback is set. Call states are reduced to the three TelephonyManager
 * call-state constants. The parts of a multi-part SMS are joined in order before delivery. Both
 * paths look the number up in contacts and pass null as the name when the lookup finds nothing or
 * fails.
 */
package telvemex.runchinaup.aider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import telvemex.runchinaup.aider.callback.MsgCallback;

/**
 * Incoming calls (phone state) and SMS to the MsgCallback set on PushAiderHelper; the contact
 * name is looked up when contacts can be read.
 */
public class PhoneMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MsgCallback callback = PushAiderHelper.getAiderHelper().getMsgCallback();
        if (callback == null || intent.getAction() == null) {
            return;
        }
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            int event;
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                if (number == null) {
                    return; // the same call is broadcast again with its number
                }
                event = TelephonyManager.CALL_STATE_RINGING;
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                event = TelephonyManager.CALL_STATE_OFFHOOK;
            } else {
                // Any other state, including a missing one, is reported as idle.
                event = TelephonyManager.CALL_STATE_IDLE;
            }
            // For offhook and idle the number may be null; contactName then returns null without
            // running a query.
            callback.onPhoneInComing(number, contactName(context, number), event);
        } else if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null || messages.length == 0) {
                return;
            }
            StringBuilder body = new StringBuilder();
            // A long SMS arrives as several parts in one broadcast; joining them gives the whole
            // text.
            for (SmsMessage message : messages) {
                body.append(message.getMessageBody());
            }
            // The first part's address is used as the sender for the whole message.
            String number = messages[0].getOriginatingAddress();
            callback.onMessageReceive(number, contactName(context, number), body.toString());
        }
    }

    private static String contactName(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        Cursor cursor = null;
        try {
            // The number is URI-encoded so that characters such as + or # stay part of the lookup
            // path.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // When several contacts share the number, only the name of the first returned row
                // is used.
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no contacts permission or provider
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
