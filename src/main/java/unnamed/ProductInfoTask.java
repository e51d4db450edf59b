/*
 * Fetches product info for the id chosen by getLatestId and loads it into the manager. On success
 * it appends the raw reply as the fourth "&" part of the saved-response string, writes that string
 * to the encrypted file and posts code 2. Otherwise it posts code 0 with the result text, or null
 * if the request failed before a result was read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

class ProductInfoTask implements Runnable {

    final UserInfoManager manager;

    ProductInfoTask(UserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String map = null;
        try {
            List parameters = new ArrayList();
            String id = manager.getLatestId();
            parameters.add(new BasicNameValuePair("id", id));
            String json = HttpUtil.fetchString(ConfigData.URL_PRODUCT, parameters, 1);

            Map info = JsonUtil.parseMap(json);
            map = (String) info.get("result");
            if (UserInfoManager.loadProductInfo(map)) {
                UserInfoManager.restoreData += ("&" + json);
                manager.saveUserInfo(UserInfoManager.restoreData);
                manager.eventHandler.sendEmptyMessage(2);
            } else {
                manager.eventHandler.sendMessage(manager.eventHandler.obtainMessage(0, map));
            }
        } catch (Exception e) {
            e.printStackTrace();
            manager.eventHandler.sendMessage(manager.eventHandler.obtainMessage(0, map));
        }
    }
}
