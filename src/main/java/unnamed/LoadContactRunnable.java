/*
 * Background step that fetches the contact name and phone for the current user, copies them onto
 * both cached user records, and appends the raw reply to the saved-info string. It runs on the
 * executor and reports back through the manager's uiHandler. Code 3 moves on to the product fetch.
 * Code 0 reports a failure and carries whatever result text it had reached.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

class LoadContactRunnable implements Runnable {
    final XNUserInfoManager manager;

    LoadContactRunnable(XNUserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        // This is declared outside the try so the failure message can carry the result text if
        // parsing got that far. It is still null if the fetch itself threw.
        String resultJsonStr = null;
        try {

            List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();
            requestParams.add(new BasicNameValuePair("id",
                    manager.getUserInfo().getSummary()));
            String serverData = HttpUtil.fetchString(ConfigData.contactUrl,
                    requestParams,1);

            // 解析联系方式
            Map<String, String> data = JsonUtil.parseMap(serverData);
            resultJsonStr = data.get("result");
            List<Map<String, String>> resultList = JsonUtil
                    .parseList(resultJsonStr);
            Map<String, String> map;
            String name = "";
            String telphone = "";
            // Only a reply with exactly one entry is used. An empty reply or one with several
            // entries leaves both values as empty strings, and those still overwrite the cached
            // contact fields.
            if (resultList != null && resultList.size() == 1) {
                map = resultList.get(0);
                name = map.get("name");
                telphone = map.get("telphone");
            }
            if (XNUserInfoManager.userInfo != null) {
                XNUserInfoManager.userInfo.setContactName(name);
                XNUserInfoManager.userInfo.setContactPhone(telphone);
            }if (XNUserInfoManager.specialUserInfo != null) {
                XNUserInfoManager.specialUserInfo.setContactName(name);
                XNUserInfoManager.specialUserInfo.setContactPhone(telphone);
            }
            // restoreSavedInfo splits the saved text on '&' and needs exactly four parts, so this
            // reply must not contain an '&' of its own.
            XNUserInfoManager.savedInfo += "&" + serverData;
            
            manager.uiHandler.sendEmptyMessage(3);

        } catch (Exception ex) {
            ex.printStackTrace();

            // 联系方式失败!!
            manager.uiHandler.sendMessage(
                    manager.uiHandler.obtainMessage(0, resultJsonStr));
        }
    }
}
