/*
 * Sends an application built from the owner's name and phone inputs, the chosen sales branch code
 * and the selected level to SUBMIT_URL, then posts ApplyResultRunnable with the server's code and
 * message. Failures store an error text in the static emptyText and send 0 to the UI handler.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SubmitApplyTask implements Runnable {
	
	final JDZFxntyksqXiNan owner;
	
	private SubmitApplyTask(JDZFxntyksqXiNan applyView) {
		owner = applyView;
	}

	public SubmitApplyTask(JDZFxntyksqXiNan applyView, Marker marker) {
		this(applyView);
	}

	public void run() {
		ArrayList params = new ArrayList();
			try {
				params.add(new BasicNameValuePair("khxm", JDZFxntyksqXiNan.getNameInput(owner).getText().toString()));
				params.add(new BasicNameValuePair("sj", JDZFxntyksqXiNan.getPhoneInput(owner).getText().toString()));
				int salesIndex = JDZFxntyksqXiNan.getSalesIndex(owner);
				// The selected index is reduced by one, so index 1 reads element 0; index 0 throws
				// here and ends in the failure path.
				BranchItem salesItem = (BranchItem) JDZFxntyksqXiNan.getSalesData(owner).get(salesIndex - 1);
				String sysdm = salesItem.code;
				params.add(new BasicNameValuePair("yyb", sysdm));
				int nsqdj = JDZFxntyksqXiNan.getSelectedLevel();
				params.add(new BasicNameValuePair("nsqdj", nsqdj + ""));
				String response = HttpUtil.fetchString(ConfigData.SUBMIT_URL, params, 1);
				JSONObject json = new JSONObject(response).getJSONObject("result");
				String message = json.optString("message");
				int code = json.getInt("code");
				owner.post(new ApplyResultRunnable(this, code, message));
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 0;
				// The text is set before the message is sent so it is ready when the handler runs.
				JDZFxntyksqXiNan.emptyText = "提交申请信息出错！";
				JDZFxntyksqXiNan.getUiHandler(owner).sendMessage(msg);
				e.printStackTrace();
			}
	}
}
