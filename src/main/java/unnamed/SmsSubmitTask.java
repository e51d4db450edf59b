package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Background task that activates a trial card: posts the card number and password with the
 * holder's name, gender and phone, then shows the server's answer on the owner's thread (a
 * positive code offers the login), or sets sharedValue and sends 0 on failure.
 */
public class SmsSubmitTask implements Runnable {
	final JDZFxntykjhXiNan owner;

	public SmsSubmitTask(JDZFxntykjhXiNan activateView, Marker marker) {
		owner = activateView;
	}

	public void run() {
		ArrayList params = new ArrayList();
		try {
			params.add(new BasicNameValuePair("tykh", JDZFxntykjhXiNan.getCardNumberInput(owner).getText().toString().trim()));
			params.add(new BasicNameValuePair("mm", JDZFxntykjhXiNan.getPasswordInput(owner).getText().toString().trim()));
			params.add(new BasicNameValuePair("khxm", JDZFxntykjhXiNan.getNameInput(owner).getText().toString().trim()));
			params.add(new BasicNameValuePair("xb", String.valueOf(JDZFxntykjhXiNan.getGenderSpinner(owner).getSelectedItemPosition())));
			params.add(new BasicNameValuePair("sj", JDZFxntykjhXiNan.getPhoneInput(owner).getText().toString()));
			params.add(new BasicNameValuePair("lx", JDZFxntykjhXiNan.getSelectedType(owner)));
			JSONObject json = new JSONObject(HttpUtil.fetchString(ConfigData.ACTIVATE_URL, params, 1)).getJSONObject("result");
			final int code = json.getInt("code");
			final String message = json.optString("message");
			owner.post(new Runnable() {
				public void run() {
					UserInfoManager.getInstance().releaseRequest();
					owner.showMsgDialog(code > 0 ? "体验卡激活成功，请使用体验卡号和密码登录" : message, code > 0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 0;
			JDZFxntykjhXiNan.sharedValue = "激活体验卡出错！";
			JDZFxntykjhXiNan.getUiHandler(owner).sendMessage(msg);
		}
	}
}
