package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background task that asks the branch list for the sales offices of the selected department and
 * fills the owner's sales names and items (the code is what the apply request sends), then sends 1
 * to the owner's UI handler, or 0 on failure.
 */
public class SalesLoader implements Runnable {

	final JDZFxntyksqXiNan owner;

	public SalesLoader(JDZFxntyksqXiNan applyView, Marker marker) {
		owner = applyView;
	}

	public void run() {
		ArrayList params = new ArrayList();
		try {
			BranchInfo dept = (BranchInfo) JDZFxntyksqXiNan.getDeptData(owner).get(JDZFxntyksqXiNan.getDeptIndex(owner) - 1);
			params.add(new BasicNameValuePair("ibm", dept.ibm));
			String result = HttpUtil.fetchString(ConfigData.BRANCH_URL, params, 1);
			JDZFxntyksqXiNan.setSalesData(owner, new ArrayList());
			JSONArray array = new JSONObject(result).getJSONArray("result");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.opt(i);
				JDZFxntyksqXiNan.getSalesData(owner).add(new BranchItem(obj.optString("name"), obj.optString("ibm")));
				JDZFxntyksqXiNan.getSalesItems(owner).add(obj.optString("name"));
			}
			JDZFxntyksqXiNan.getUiHandler(owner).sendMessage(JDZFxntyksqXiNan.getUiHandler(owner).obtainMessage(1));
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = JDZFxntyksqXiNan.getUiHandler(owner).obtainMessage(0);
			JDZFxntyksqXiNan.getUiHandler(owner).sendMessage(msg);
		}
	}
}
