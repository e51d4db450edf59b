/*
 * Performs the id-only login on a worker thread with login type 1, loading every returned user
 * into the primary or secondary slot. On success it starts the saved-response string as "1&" plus
 * the raw reply and posts code 1 to begin the session step; on failure it posts code 0.
 */
package unnamed;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class SimpleLoginTask implements Runnable {

    final UserInfoManager manager;

    SimpleLoginTask(UserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String tList = null;
        try {
            Message msg = manager.eventHandler.obtainMessage(1);
            UserInfoManager.restoreData = "";

            List parameters = new ArrayList();
            String loginType = "1";
            parameters.add(new BasicNameValuePair("utype", loginType));
            parameters.add(new BasicNameValuePair("id", manager.getUserId()));
            // The login type also serves as the third fetch argument, here the integer 1.
            String json = HttpUtil.fetchString(ConfigData.URL_LOGIN, parameters, Integer.valueOf(loginType));
            Map jsonMap = JsonUtil.parseMap(json);
            tList = (String) jsonMap.get("result");
            if (UserInfoManager.loadUserInfoList(tList)) {
                UserInfoManager.restoreData = loginType + "&" + json;
                manager.eventHandler.sendMessage(msg);
            } else {
                String message = new JSONObject(tList).optString("message");
                String code = new JSONObject(tList).optString("code");
                // Code -1 forwards only the server's message, and any other failure forwards the
                // whole result text. A result that is not a JSON object makes the JSONObject
                // constructor throw, and the raw text is sent from the catch.
                if ("-1".equals(code)) {
                    manager.eventHandler.sendMessage(manager.eventHandler.obtainMessage(0, message));
                } else {
                    manager.eventHandler.sendMessage(manager.eventHandler.obtainMessage(0, tList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            manager.eventHandler.sendMessage(manager.eventHandler.obtainMessage(0, tList));
        }
    }

}
