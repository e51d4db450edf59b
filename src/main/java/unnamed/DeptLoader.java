package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background task that asks the branch list for the departments of the selected branch and fills
 * the owner's department names and data, then sends 1 to the owner's UI handler, or 0 on failure.
 */
public class DeptLoader implements Runnable {

	final JDZFxntyksqXiNan owner;

	public DeptLoader(JDZFxntyksqXiNan applyView, Marker marker) {
		owner = applyView;
	}

	public void run() {
		ArrayList params = new ArrayList();
		try {
			// Name position n is branch data index n-1, after the placeholder.
			BranchInfo branch = (BranchInfo) JDZFxntyksqXiNan.getBranchData(owner).get(JDZFxntyksqXiNan.getBranchIndex(owner) - 1);
			params.add(new BasicNameValuePair("ibm", branch.ibm));
			String result = HttpUtil.fetchString(ConfigData.BRANCH_URL, params, 1);
			JDZFxntyksqXiNan.setDeptData(owner, new ArrayList());
			JSONArray array = new JSONObject(result).getJSONArray("result");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.opt(i);
				JDZFxntyksqXiNan.getDeptData(owner).add(new BranchInfo(owner, obj.optString("name"), obj.optString("ibm"), obj.optString("cbm")));
				JDZFxntyksqXiNan.getDeptItems(owner).add(obj.optString("name"));
			}
			JDZFxntyksqXiNan.getUiHandler(owner).sendMessage(JDZFxntyksqXiNan.getUiHandler(owner).obtainMessage(1));
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = JDZFxntyksqXiNan.getUiHandler(owner).obtainMessage(0);
			JDZFxntyksqXiNan.getUiHandler(owner).sendMessage(msg);
		}
	}
}
