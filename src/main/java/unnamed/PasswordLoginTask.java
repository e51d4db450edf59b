/*
 * Performs the password login on a worker thread. It sends login type 2, id and password to the
 * login address and loads the first returned user as the primary user. On success it starts the
 * saved-response string as "2&" plus the raw reply and posts code 1 so the handler begins the
 * session step; on failure it posts code 0 with an error text.
 */
package unnamed;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class PasswordLoginTask implements Runnable {

    final UserInfoManager manager;

    PasswordLoginTask(UserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String map = null;
        try {
            Message msg = manager.eventHandler.obtainMessage(1);
            // Reset before the request so this chain's replies are joined from scratch.
            UserInfoManager.restoreData = "";

            List parameters = new ArrayList();
            String loginType = "2";
            parameters.add(new BasicNameValuePair("utype", loginType));
            parameters.add(new BasicNameValuePair("id", manager.getUserId()));
            parameters.add(new BasicNameValuePair("pwd", manager.getPassword()));
            String json = HttpUtil.fetchString(ConfigData.URL_LOGIN, parameters, 1);
            Map jsonMap = JsonUtil.parseMap(json);
            map = (String) jsonMap.get("result");
            if (UserInfoManager.loadPrimaryUserInfo(map)) {
                UserInfoManager.restoreData = loginType + "&" + json;
                manager.eventHandler.sendMessage(msg);
            } else {
                String message = new JSONObject(map).optString("message");
                String code = new JSONObject(map).optString("code");
                // Code -1 means the server sent a readable message, which is forwarded alone;
                // otherwise the whole result text goes on. A result that is not a JSON object
                // makes the JSONObject constructor throw, and the catch then sends the raw result.
                if ("-1".equals(code)) {
                    manager.eventHandler.sendMessage(manager.eventHandler.obtainMessage(0, message));
                } else {
                    manager.eventHandler.sendMessage(manager.eventHandler.obtainMessage(0, map));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The result may still be null if the request itself failed; the handler then
            // substitutes its fallback text.
            manager.eventHandler.sendMessage(manager.eventHandler.obtainMessage(0, map));
        }
    }
}
