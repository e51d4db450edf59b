package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background task that asks the branch list for the offices under the one selected on the owner's
 * page and fills the owner's list of them, then sends 1 to the owner's UI handler, or 0 on failure.
 */
public abstract class BranchListLoader implements Runnable {

	final JDZFxntyksqXiNan owner;

	protected BranchListLoader(JDZFxntyksqXiNan applyView) {
		owner = applyView;
	}

	/** The code (ibm) of the selected office whose offices are asked for. */
	protected abstract String selectedIbm();

	/** Gives the owner a new, empty list. */
	protected abstract void clearList();

	/** Adds an office of the answer to the owner's list. */
	protected abstract void addItem(JSONObject office);

	public void run() {
		ArrayList params = new ArrayList();
		try {
			params.add(new BasicNameValuePair("ibm", selectedIbm()));
			String result = HttpUtil.fetchString(ConfigData.BRANCH_URL, params, 1);
			clearList();
			JSONArray array = new JSONObject(result).getJSONArray("result");
			for (int i = 0; i < array.length(); i++) {
				addItem((JSONObject) array.opt(i));
			}
			JDZFxntyksqXiNan.getUiHandler(owner).sendMessage(JDZFxntyksqXiNan.getUiHandler(owner).obtainMessage(1));
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = JDZFxntyksqXiNan.getUiHandler(owner).obtainMessage(0);
			JDZFxntyksqXiNan.getUiHandler(owner).sendMessage(msg);
		}
	}
}
