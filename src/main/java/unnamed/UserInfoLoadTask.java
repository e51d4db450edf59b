/*
 * Second step of the login chain, run after code 1. It fetches session data for the active user's
 * token, copies the entry's name and telphone values onto both stored users as session and device
 * ids, and appends the raw reply as the third "&" part of the saved-response string. It then
 * queries sales records with that token and sets the manager's flag from the total count, before
 * posting code 3 to start the product step. Any failure, including a missing active user or a
 * missing totalCount, posts code 0 instead.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class UserInfoLoadTask implements Runnable {

    final UserInfoManager manager;

    UserInfoLoadTask(UserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String results = null;
        try {
            String token = manager.getActiveUserInfo().getToken();

            List parameters = new ArrayList();
            parameters.add(new BasicNameValuePair("id", token));
            String json = HttpUtil.fetchString(ConfigData.URL_SESSION, parameters, 1);

            Map jsonMap = JsonUtil.parseMap(json);
            results = (String) jsonMap.get("result");
            List sessionInfos = JsonUtil.parseList(results);
            String sessionId = "";
            String deviceId = "";
            // Session values are taken only when exactly one entry comes back; none or several
            // leave both as empty strings.
            if (sessionInfos != null && sessionInfos.size() == 1) {
                Map sessionMap = (Map) sessionInfos.get(0);
                sessionId = (String) sessionMap.get("name");
                deviceId = (String) sessionMap.get("telphone");
            }
            if (UserInfoManager.primaryUserInfo != null) {
                UserInfoManager.primaryUserInfo.setSessionId(sessionId);
                UserInfoManager.primaryUserInfo.setDeviceId(deviceId);
            }
            if (UserInfoManager.secondaryUserInfo != null) {
                UserInfoManager.secondaryUserInfo.setSessionId(sessionId);
                UserInfoManager.secondaryUserInfo.setDeviceId(deviceId);
            }

            UserInfoManager.restoreData += ("&" + json);

            // The sales query uses fixed type codes and the default date; the token is added only
            // when an active user exists.
            ArrayList ps = new XinanNewsItem("1009,1008,1010,1011", "1", "1", "1", DateUtil.getDefaultDate())
                    .buildRequestParams();
            UserInfo primaryInfo = UserInfoManager.getInstance().getActiveUserInfo();
            if (primaryInfo != null) {
                ps.add(new BasicNameValuePair("dictsale", primaryInfo.getToken()));
            }
            String saleResult = HttpUtil.fetchString(ConfigData.URL_SALES, ps, 1);

            JSONObject resultObj = new JSONObject(saleResult);
            int totalCount = resultObj.getInt("totalCount");
            // Any positive total, e.g. 3, sets the flag; zero clears it.
            if (totalCount > 0) {
                manager.hasSaleRecords = true;
            } else {
                manager.hasSaleRecords = false;
            }

            manager.eventHandler.sendEmptyMessage(3);
        } catch (Exception e) {
            e.printStackTrace();
            manager.eventHandler.sendMessage(manager.eventHandler.obtainMessage(0, results));
        }
    }
}
