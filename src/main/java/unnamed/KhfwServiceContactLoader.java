/*
 * Background job that fetches the customer-service contacts over HTTP and appends them to the
 * page's items. It reports to the page's handler with what 1 on success, and with 0 on a null
 * response or any exception.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZ_KhfwXiNan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class KhfwServiceContactLoader implements Runnable{

	final JDZ_KhfwXiNan page;
	
	private KhfwServiceContactLoader(JDZ_KhfwXiNan page) {
		super();
		this.page = page;
	}
	
	public KhfwServiceContactLoader(JDZ_KhfwXiNan page, KhfwHandler khfwHandler){
		this(page);
	}

	@Override
	public void run() {
		Message msg = new Message();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			String resultStr = HttpUtil.fetchString(ConfigData.customerServiceUrl, params,
					1);
			if (resultStr == null) {
				JDZ_KhfwXiNan.getHandler(page).sendEmptyMessage(0);			// 失败
			} else {
				Map paramsMap = JsonParser.parseUserInfo(resultStr);
				// The "result" entry is itself a string, parsed into a list of maps keyed name and
				// telphone.
				List list = JsonParser.parseProductInfo((String) paramsMap.get("result"));

				for (int i = 0; i < list.size(); i++) {
					Map map = (Map) list.get(i);
					KhfwServiceContactItem item = new KhfwServiceContactItem(page, (String) map.get("name"), (String) map
							.get("telphone"));
					// Items are appended, not replaced, so each run adds to what earlier runs
					// stored.
					page.items.add(item);
				}

				msg.what = 1;
				JDZ_KhfwXiNan.getHandler(page).sendMessage(msg);
			}
		} catch (Exception e) {
			msg.what = 0;				// 失败
			JDZ_KhfwXiNan.getHandler(page).sendMessage(msg);
			e.printStackTrace();
		}
	}
}
