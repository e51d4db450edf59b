/*
 * Reports the outcome of a sent SMS as a short toast, mapping the broadcast's result code to a
 * message: one resource string for success, a shared resource string for generic failure, radio
 * off and no service, and a literal text for a null PDU.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.evtanix.android.component.SYWGLogin;

public class SmsSentReceiver extends BroadcastReceiver {
	final SYWGLogin owner;

	private SmsSentReceiver(SYWGLogin owner) {
		this.owner = owner;
	}

	public SmsSentReceiver(SYWGLogin owner, SywgLoginMarker marker) {
		this(owner);
	}

	/**
	 * 重写接收短信返回的广播类
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String errorMessage = null;

		switch (getResultCode()) {
		case Activity.RESULT_OK:
			errorMessage = context.getString(2131296383);
			break;
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			errorMessage = context.getString(2131296384);
			break;
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			errorMessage = context.getString(2131296384);
			break;
		case SmsManager.RESULT_ERROR_NULL_PDU:
			errorMessage = "RESULT_ERROR_NULL_PDU";
			break;
		case SmsManager.RESULT_ERROR_NO_SERVICE:
			errorMessage = context.getString(2131296384);
			break;
		default:
			// For any other code the no-SIM text is shown only when the current mode reports no
			// SIM card; otherwise the message stays null.
			if (!ModuleManager.getFrame().getCurrentMode().hasSimCard()) {
				errorMessage = "无SIM卡,请插入SIM卡后重试.";
			}
			break;
		}
		Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
	}
}
