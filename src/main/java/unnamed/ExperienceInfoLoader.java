/*
 * Requests the current user's experience info from EXPERIENCE_INFO_URL, stores the response's
 * result string as the owner's owned levels, and reports success as message 1 through the owner's
 * handler.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZTysqXinan;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ExperienceInfoLoader implements Runnable {
	
	final JDZTysqXinan owner;
	
	private ExperienceInfoLoader(JDZTysqXinan experienceView) {
		owner = experienceView;
	}

	public ExperienceInfoLoader(JDZTysqXinan experienceView, ExperienceHandler handler) {
		this(experienceView);
	}

	public void run() {
		Message message = new Message();
		ArrayList params = new ArrayList();
		// The id parameter is taken from the current user's getAddress value.
		params.add(new BasicNameValuePair("id", JDZTysqXinan.getCurrentUser(owner).getAddress()));
		try {
			String str = HttpUtil.fetchString(ConfigData.EXPERIENCE_INFO_URL,
					params, 1);
			JDZTysqXinan.setOwnedLevels(owner, new JSONObject(str).getString("result"));
			message.what = 1;
			JDZTysqXinan.getHandler(owner).sendMessage(message);
		} catch (Exception e) {
			message.what = 0;
			JDZTysqXinan.setLastMessage("已体验信息出错！");
			JDZTysqXinan.getHandler(owner).sendMessage(message);
			e.printStackTrace();
		}
	}
}
