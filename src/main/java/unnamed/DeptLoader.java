package unnamed;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Background task that asks the branch list for the departments of the selected branch and fills
 * the owner's department names and data, then sends 1 to the owner's UI handler, or 0 on failure.
 */
public class DeptLoader extends BranchListLoader {

	public DeptLoader(JDZFxntyksqXiNan applyView, Marker marker) {
		super(applyView);
	}

	protected String selectedIbm() {
		// Name position n is branch data index n-1, after the placeholder.
		BranchInfo branch = (BranchInfo) JDZFxntyksqXiNan.getBranchData(owner).get(JDZFxntyksqXiNan.getBranchIndex(owner) - 1);
		return branch.ibm;
	}

	protected void clearList() {
		JDZFxntyksqXiNan.setDeptData(owner, new ArrayList());
	}

	protected void addItem(JSONObject office) {
		JDZFxntyksqXiNan.getDeptData(owner).add(new BranchInfo(owner, office.optString("name"), office.optString("ibm"), office.optString("cbm")));
		JDZFxntyksqXiNan.getDeptItems(owner).add(office.optString("name"));
	}
}
