package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZTysqXinan;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Submits an experience application to EXPERIENCE_SUBMIT_URL with fields from the current user,
 * the chosen level and the date, then hands the server's code and message to
 * ExperienceResultRunnable on the owner. Any failure instead stores an error text and sends
 * message 0 to the owner's handler.
 */
public class ExperienceSubmitTask implements Runnable {
	
	final JDZTysqXinan owner;
	
	private ExperienceSubmitTask(JDZTysqXinan experienceView) {
		owner = experienceView;
	}

	public ExperienceSubmitTask(JDZTysqXinan experienceView, ExperienceHandler handler) {
		this(experienceView);
	}

	public void run() {
		ArrayList params = new ArrayList();
		try {
			params.add(new BasicNameValuePair("yyb", JDZTysqXinan.getCurrentUser(owner).getToken()));
			params.add(new BasicNameValuePair("ddly", "3"));
			params.add(new BasicNameValuePair("khh", JDZTysqXinan.getCurrentUser(owner).getAddress()));
			int levelId = JDZTysqXinan.getLevelId(owner);
			params.add(new BasicNameValuePair("fwcp", levelId + ""));
			params.add(new BasicNameValuePair("djr", "10"));
			// The pattern yields an eight-digit year-month-day string.
			params.add(new BasicNameValuePair("djrq", JDZTysqXinan.formatDateOf(owner, "yyyyMMdd")));
			params.add(new BasicNameValuePair("wzdyid", "-1"));
			String str = HttpUtil.fetchString(ConfigData.EXPERIENCE_SUBMIT_URL, params, 1);
			JSONObject json = new JSONObject(str).getJSONObject("result");
			// optString yields an empty message when the key is missing, but getInt throws without
			// a code, which takes the failure path.
			String msg = json.optString("message");
			int code = json.getInt("code");
			owner.post(new ExperienceResultRunnable(this, code, msg));
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 0;
			JDZTysqXinan.setLastMessage("提交申请信息出错！");
			JDZTysqXinan.getHandler(owner).sendMessage(msg);
			e.printStackTrace();
		}
	}
}
