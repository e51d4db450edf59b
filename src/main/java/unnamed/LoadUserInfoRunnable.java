/*
 * Background step that fetches product information, keyed by the current user record's url value.
 * On success it appends the raw reply to the saved-info string and writes that whole string to the
 * encrypted file. It reports to the manager's uiHandler with code 2 on success, which ends the
 * load. On any failure it sends code 0 with the result text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

class LoadUserInfoRunnable implements Runnable {
    final XNUserInfoManager manager;

    LoadUserInfoRunnable(XNUserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        String resultJsonStr = null;
        try {

            List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();
            requestParams
                    .add(new BasicNameValuePair("id", XNUserInfoManager.getInstance().getUserInfo().getUrl()));
            String serverData = HttpUtil.fetchString(ConfigData.productUrl,
                    requestParams,1);

            // 解析数据
            Map<String, String> data = JsonUtil.parseMap(serverData);
            resultJsonStr = data.get("result");

            // parseProductInfo needs exactly one entry and replaces the static productInfo even
            // when it fails.
            if (XNUserInfoManager.parseProductInfo(resultJsonStr)) {
                XNUserInfoManager.savedInfo += "&" + serverData;
                // The save comes after the append, so the written file ends with this product
                // reply.
                manager.saveUserInfo(XNUserInfoManager.savedInfo);
                manager.uiHandler.sendEmptyMessage(2);
            } else {

                // 查询产品信息失败!!
                manager.uiHandler.sendMessage(
                        manager.uiHandler.obtainMessage(0, resultJsonStr));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception lands here, including one thrown while reading the user record, so the
            // page always gets a code-0 message instead of a silent stop.
            manager.uiHandler.sendMessage(
                    manager.uiHandler.obtainMessage(0, resultJsonStr));
        }
    }
}
