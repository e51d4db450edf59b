/*
 * Runnable that fetches current rates for the four MemberLevel products and reports back to
 * JDZWyjrDzxysXiNan through its message handler. It posts the joined level codes to
 * ConfigData.productInfoUrl, walks the returned result array and writes each matching product's
 * rate into the shared static MemberLevel entries, then sends what 1. Any exception instead sets
 * JDZWyjrDzxysXiNan.emptyText and sends what 0.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DyjrProductInfoLoader implements Runnable {
    final JDZWyjrDzxysXiNan owner;

    private DyjrProductInfoLoader(JDZWyjrDzxysXiNan panel) {
        this.owner = panel;
    }

    public DyjrProductInfoLoader(JDZWyjrDzxysXiNan panel, DyjrHandler dyjrHandler) {
        this(panel);
    }

    public void run() {
        StringBuilder arg = new StringBuilder();
        // Joins the four level codes with commas; if the codes were 1, 2, 3 and 4, the id value
        // would be "1,2,3,4".
        arg.append(MemberLevel.jinjiu.levelCode).append(",").append(MemberLevel.jinding.levelCode).append(",").append(MemberLevel.jinzuan.levelCode).append(",").append(MemberLevel.jinzun.levelCode);
        Message msg = new Message();
        ArrayList<NameValuePair> lstPostVars = new ArrayList<>();
        try {
            lstPostVars.add(new BasicNameValuePair("id", arg.toString()));
            JSONObject response = new JSONObject(HttpUtil.fetchString(ConfigData.productInfoUrl, lstPostVars, 1));
            // getJSONArray throws if result is missing or not an array, which sends control to the
            // catch block.
            JSONArray jsonArray = response.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject productInfo = jsonArray.optJSONObject(i);
                // Matches each entry's product name (cpmc) against each level's displayName.
                // Entries that match no level are skipped, a missing yjl gives NaN from optDouble,
                // and a non-object element leaves productInfo null, so the exception that follows
                // takes the error path.
                if (MemberLevel.jinjiu.displayName.equals(productInfo.optString("cpmc"))) {
                    MemberLevel.jinjiu.rate = productInfo.optDouble("yjl");
                }
                if (MemberLevel.jinding.displayName.equals(productInfo.optString("cpmc"))) {
                    MemberLevel.jinding.rate = productInfo.optDouble("yjl");
                }
                if (MemberLevel.jinzuan.displayName.equals(productInfo.optString("cpmc"))) {
                    MemberLevel.jinzuan.rate = productInfo.optDouble("yjl");
                }
                if (MemberLevel.jinzun.displayName.equals(productInfo.optString("cpmc"))) {
                    MemberLevel.jinzun.rate = productInfo.optDouble("yjl");
                }
            }
            msg.what = 1;
            JDZWyjrDzxysXiNan.getMsgHandler(this.owner).sendMessage(msg);
        } catch (Exception e) {
            msg.what = 0;
            JDZWyjrDzxysXiNan.emptyText = "请求产品信息出错";
            JDZWyjrDzxysXiNan.getMsgHandler(this.owner).sendMessage(msg);
            e.printStackTrace();
        }
    }
}
