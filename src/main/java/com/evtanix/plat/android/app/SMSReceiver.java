/*
 * Toasts the outcome of an SMS send. sentIntent builds the broadcast PendingIntent for SmsManager.
 * When that broadcast arrives, onReceive stores the context and showSendResult maps the result
 * code to a message.
 */
package com.evtanix.plat.android.app;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import unnamed.ModuleManager;

public class SMSReceiver extends BroadcastReceiver {

    private static String TAG = "SMSReceiver";
    public static String SMS_SEND_ACTION = "HEXIN_SMS_SEND_ACTIOIN";
    /**
     * onReceive sets this before showSendResult reads it.
     */
    private Context context;

    /** The intent an SMS send hands SmsManager, so that this receiver shows whether the text went. */
    public static PendingIntent sentIntent(Context context) {
        // With request code 0 and no flags, repeated calls with the same action match a single
        // PendingIntent.
        return PendingIntent.getBroadcast(context, 0, new Intent(SMS_SEND_ACTION), 0);
    }

    private void showSendResult() {
        String message = "";
        try {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    message = "信息已发送";
                    break;

                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    message = "发送短信失败";
                    break;

                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    message = "发送短信失败";
                    break;

                case SmsManager.RESULT_ERROR_NULL_PDU:
                    message = "RESULT_ERROR_NULL_PDU";
                    break;
                // An unlisted code gives text only when the phone info reports no SIM card.
                // Otherwise the message stays empty and an empty toast is still shown.
                default:
                    if (!ModuleManager.getFrame().getPhoneInfo().hasSimCard()) {
                        message = "无SIM卡,请插入SIM卡后重试.";
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, including one from the phone-info lookup, gives this generic failure
            // text.
            message = "发送短信失败!";
            e.getStackTrace();
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        this.context = context;
        // Broadcasts with any other action are ignored.
        if (action.equals(SMS_SEND_ACTION)) {
            showSendResult();
        }
    }

}
