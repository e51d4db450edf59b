package unnamed;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Background task that asks the branch list for the sales offices of the selected department and
 * fills the owner's sales names and items (the code is what the apply request sends), then sends 1
 * to the owner's UI handler, or 0 on failure.
 */
public class SalesLoader extends BranchListLoader {

	public SalesLoader(JDZFxntyksqXiNan applyView, Marker marker) {
		super(applyView);
	}

	protected String selectedIbm() {
		BranchInfo dept = (BranchInfo) JDZFxntyksqXiNan.getDeptData(owner).get(JDZFxntyksqXiNan.getDeptIndex(owner) - 1);
		return dept.ibm;
	}

	protected void clearList() {
		JDZFxntyksqXiNan.setSalesData(owner, new ArrayList());
	}

	protected void addItem(JSONObject item) {
		JDZFxntyksqXiNan.getSalesData(owner).add(new BranchItem(item.optString("name"), item.optString("ibm")));
		JDZFxntyksqXiNan.getSalesItems(owner).add(item.optString("name"));
	}
}
