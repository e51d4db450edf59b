/*
 * Runnable that submits the sign-up form for the level chosen in JDZWyjrDzxysXiNan. It fills the
 * post fields from the owner's account info, its selected level, a yyyyMMdd date from formatDate
 * and the MemberLevel rate for that level, then posts them to ConfigData.signSubmitUrl. The
 * reply's code and message go to the owner as a posted DyjrSubmitResultTask. Any exception instead
 * releases the request, stores an error text in emptyText and sends what 0 through the owner's
 * message handler.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class DyjrSubmitTask implements Runnable {
    final JDZWyjrDzxysXiNan owner;

    private DyjrSubmitTask(JDZWyjrDzxysXiNan panel) {
        this.owner = panel;
    }

    public DyjrSubmitTask(JDZWyjrDzxysXiNan panel, DyjrHandler dyjrHandler) {
        this(panel);
    }

    public void run() {
        ArrayList<NameValuePair> lstPostVars = new ArrayList<>();
        lstPostVars.clear();
        lstPostVars.add(new BasicNameValuePair("ywlx", "1"));
        lstPostVars.add(new BasicNameValuePair("ddly", "3"));
        lstPostVars.add(new BasicNameValuePair("kkh", JDZWyjrDzxysXiNan.getAccountInfo(this.owner).getAddress()));
        lstPostVars.add(new BasicNameValuePair("yyb", JDZWyjrDzxysXiNan.getAccountInfo(this.owner).getToken()));
        lstPostVars.add(new BasicNameValuePair("xfwcp", JDZWyjrDzxysXiNan.getSelectedLevel(this.owner) + ""));
        lstPostVars.add(new BasicNameValuePair("djrq", JDZWyjrDzxysXiNan.formatDate(this.owner, "yyyyMMdd")));
        lstPostVars.add(new BasicNameValuePair("yyj", JDZWyjrDzxysXiNan.getAccountInfo(this.owner).getExtraC()));
        // The rate for the selected code is sent in its string form, so 4.5 becomes "4.5".
        lstPostVars.add(new BasicNameValuePair("xyj", MemberLevel.rateForCode(JDZWyjrDzxysXiNan.getSelectedLevel(this.owner)) + ""));
        try {
            String rawJson = HttpUtil.fetchString(ConfigData.signSubmitUrl, lstPostVars, 1);
            // A missing result or code throws and takes the catch path, so no result task is
            // posted in that case.
            JSONObject result = new JSONObject(rawJson).getJSONObject("result");
            this.owner.post(new DyjrSubmitResultTask(this, result.getInt("code"), result.optString("message")));
        } catch (Exception e) {
            UserInfoManager.getInstance().releaseRequest();
            Message msg = new Message();
            msg.what = 0;
            JDZWyjrDzxysXiNan.emptyText = "提交信息出错！";
            JDZWyjrDzxysXiNan.getMsgHandler(this.owner).sendMessage(msg);
            e.printStackTrace();
        }
    }
}
