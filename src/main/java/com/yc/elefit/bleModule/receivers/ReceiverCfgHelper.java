/*
 * Registers one PhoneMsgReceiver at runtime for call-state and incoming-SMS broadcasts, using the
 * application context.
 */
package com.yc.elefit.bleModule.receivers;

import android.content.Context;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import telvemex.runchinaup.aider.PhoneMsgReceiver;

/**
 * Registers the call and SMS broadcasts whose messages go to the band (through PushAiderHelper's
 * MsgCallback). Registering twice is harmless.
 */
public class ReceiverCfgHelper {

    private static final ReceiverCfgHelper instance = new ReceiverCfgHelper();

    /**
     * The application context from the first registration. A later call from the same application
     * matches it and returns early.
     */
    private Context registeredContext;

    private ReceiverCfgHelper() {
    }

    public static ReceiverCfgHelper getInstance() {
        return instance;
    }

    public void register(Context context) {
        if (registeredContext == context.getApplicationContext()) {
            return;
        }
        registeredContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // One below SYSTEM_HIGH_PRIORITY, the limit that app receivers are meant to stay under.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        registeredContext.registerReceiver(new PhoneMsgReceiver(), filter);
    }
}
