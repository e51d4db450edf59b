/*
 * Background job that submits a membership upgrade over HTTP. Its parameters come from the page's
 * user info, the selected level, a yyyyMMdd date from the page and that level's rate. The server's
 * code and message go to an UpgradeResultTask posted on the page. Any exception, including a null
 * or malformed response, instead sets lastMessage and sends what 0 to the page's handler.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpgradeTask implements Runnable{

	final JDZWysjXiNan page;
	private UpgradeTask(JDZWysjXiNan page) {
		super();
		this.page = page;
	}

	public UpgradeTask(JDZWysjXiNan page, UpgradeViewHandler handler) {
		this(page);
	}
	
	@Override
	public void run() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.clear();
		params.add(new BasicNameValuePair("ywlx","2"));
    	params.add(new BasicNameValuePair("ddly","1"));
    	params.add(new BasicNameValuePair("kkh",JDZWysjXiNan.getUserInfo(page).getAddress()));
    	params.add(new BasicNameValuePair("yyb",JDZWysjXiNan.getUserInfo(page).getToken()));
    	// The selected level is sent as its code, and xyj carries the rate MemberLevel returns for
    	// that code.
    	params.add(new BasicNameValuePair("xfwcp",JDZWysjXiNan.getSelectedLevel(page) + ""));
    	params.add(new BasicNameValuePair("djrq",JDZWysjXiNan.formatDateOf(page, "yyyyMMdd")));
    	params.add(new BasicNameValuePair("yyj",JDZWysjXiNan.getUserInfo(page).getExtraC()));
    	params.add(new BasicNameValuePair("xyj",MemberLevel.rateForCode(JDZWysjXiNan.getSelectedLevel(page)) + ""));
    	try{
		    String jsonStr = HttpUtil.fetchString(ConfigData.upgradeUrl, params, 1);
		    JSONObject jsonObj = new JSONObject(jsonStr);
			JSONObject result = jsonObj.getJSONObject("result");
			String msg = result.optString("message");
			// getInt throws when code is missing, so such a response takes the failure path; a
			// missing message becomes an empty string through optString.
			int code = result.getInt("code");
			page.post(new UpgradeResultTask(this, code, msg));
	 	}catch (Exception e) {
	 		Message m = new Message();
	 		m.what = 0;
	 		JDZWysjXiNan.lastMessage = "提交信息失败";
	 		JDZWysjXiNan.getHandler(page).sendMessage(m);
	 		e.printStackTrace();
	    }
	}
}
