/*
 * Background job that fetches rates for the four MemberLevel tiers in one HTTP call and writes
 * them into the shared MemberLevel values. It then sends what 1 to the page's handler, or what 0
 * if anything throws.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PriceRefreshTask implements Runnable{

	final JDZWysjXiNan page;
	
	private PriceRefreshTask(JDZWysjXiNan page) {
		super();
		this.page = page;
	}

	public PriceRefreshTask(JDZWysjXiNan page, UpgradeViewHandler handler) {
		this(page);
	}

	@Override
	public void run() {
		// The four level codes are joined with commas into the id parameter; for example, codes c1
		// to c4 give "c1,c2,c3,c4".
		String id = MemberLevel.jinjiu.levelCode + "," +
				MemberLevel.jinding.levelCode + "," +
				MemberLevel.jinzuan.levelCode + "," +
				MemberLevel.jinzun.levelCode;
		Message m = new Message();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        try{
        	params.add(new BasicNameValuePair("id", id));
		    String jsonStr = HttpUtil.fetchString(ConfigData.rateQueryUrl, params, 1);
		    // A null or malformed response throws here and is reported as what 0.
		    JSONObject jsonObj = new JSONObject(jsonStr);
		    JSONArray array = jsonObj.getJSONArray("result");
		   	// Rows are matched by the name in cpmc, and yjl holds the rate; optDouble gives NaN
		   	// when yjl is absent. Rows matching no level are skipped, and a level with no matching
		   	// row keeps its earlier rate.
		   	for (int i = 0; i < array.length(); i++) {
		   		JSONObject row = array.optJSONObject(i);
		   		if (MemberLevel.jinjiu.displayName.equals(row.optString("cpmc"))){
		   			MemberLevel.jinjiu.rate = row.optDouble("yjl");
		   		}
		   		if (MemberLevel.jinding.displayName.equals(row.optString("cpmc"))){
		   			MemberLevel.jinding.rate = row.optDouble("yjl");
		   		}
		   		if (MemberLevel.jinzuan.displayName.equals(row.optString("cpmc"))){
		   			MemberLevel.jinzuan.rate = row.optDouble("yjl");
		   		}
		   		if (MemberLevel.jinzun.displayName.equals(row.optString("cpmc"))){
		   			MemberLevel.jinzun.rate = row.optDouble("yjl");
		   		}
			}
		   	m.what = 1;
		   	JDZWysjXiNan.getHandler(page).sendMessage(m);
	 	}catch (Exception e) {
	 		m.what = 0;
	 		JDZWysjXiNan.getHandler(page).sendMessage(m);
	 		e.printStackTrace();
	    }
	}
}
