/*
 * Loads the branch list from BRANCH_URL into two parallel owner lists, BranchInfo records and
 * display names, then signals the owner's UI handler with 1 on success or 0 on failure.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListLoader implements Runnable {
	
	final JDZFxntyksqXiNan owner;
	
	private ProductListLoader(JDZFxntyksqXiNan applyView) {
		owner = applyView;
	}

	public ProductListLoader(JDZFxntyksqXiNan applyView, Marker marker) {
		this(applyView);

	}

	public void run() {
		// The names list is reset to a single placeholder before the fetch, so it keeps that entry
		// even if loading fails, and name i+1 lines up with record i.
		JDZFxntyksqXiNan.getBranchItems(this.owner).clear();
        JDZFxntyksqXiNan.getBranchItems(this.owner).add("请选择");
		ArrayList params = new ArrayList();
		try {
			String result = HttpUtil.fetchString(ConfigData.BRANCH_URL, params, 1);
			// The record list is replaced with a new one.
			JDZFxntyksqXiNan.setBranchData(owner, new ArrayList());
			JSONArray array = new JSONObject(result).getJSONArray("result");
			for (int i = 0; i < array.length(); i++) {
				JSONObject branchJson = (JSONObject) array.opt(i);
				// optString returns an empty string for a missing key.
				BranchInfo branchInfo = new BranchInfo(owner, branchJson.optString("name"), branchJson.optString("ibm"), branchJson.optString("cbm"));
				String name = branchJson.optString("name");
				JDZFxntyksqXiNan.getBranchData(owner).add(branchInfo);
				JDZFxntyksqXiNan.getBranchItems(owner).add(name);
			}
			Message msg = JDZFxntyksqXiNan.getUiHandler(owner).obtainMessage(1);
			JDZFxntyksqXiNan.getUiHandler(owner).sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = JDZFxntyksqXiNan.getUiHandler(owner).obtainMessage(0);
			JDZFxntyksqXiNan.getUiHandler(owner).sendMessage(msg);
		}
	}
}
