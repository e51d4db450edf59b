/*
 * Fetches the contact list from CONTACT_URL, turns each entry into a ContactItem appended to the
 * owner's items, then tells the owner's handler the outcome: 1 for success, 0 for failure.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactLoader implements Runnable {
	
	final JDZKhfwXiNan owner;
	
	private ContactLoader(JDZKhfwXiNan contactView) {
		owner = contactView;
	}

	public ContactLoader(JDZKhfwXiNan contactView, JdzKhfwHandler handler) {
		this(contactView);
	}

	public void run() {
		Message msg = new Message();
			ArrayList params = new ArrayList();
		try {
			String str = HttpUtil.fetchString(ConfigData.CONTACT_URL, params, 1);
			// A null response reports failure without parsing.
			if (str == null) {
				JDZKhfwXiNan.getHandler(owner).sendEmptyMessage(0);
			} else {
				Map resultMap = JsonHelper.parseMap(str);
				// The result field holds the list as a JSON string that is parsed a second time;
				// each entry's name and telphone keys fill an item.
				List contactList = JsonHelper.parseList((String)resultMap.get("result"));
				for (int i = 0; i < contactList.size(); i++) {
					Map map = (Map) contactList.get(i);
					ContactItem item = new ContactItem(owner, (String) map.get("name"), (String) map.get("telphone"));
					// Items are appended; the owner's list is not cleared here.
					owner.items.add(item);
				}
				msg.what = 1;
				JDZKhfwXiNan.getHandler(owner).sendMessage(msg);
			}
		} catch (Exception e) {
			msg.what = 0;
			JDZKhfwXiNan.getHandler(owner).sendMessage(msg);
			e.printStackTrace();
		}
	}
}
