/*
 * Plain holder for one contact's name and phone, plus the view it belongs to.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

public class ContactItem {
	
	final JDZKhfwXiNan owner;
	String name;
	String phone;

	public ContactItem(JDZKhfwXiNan contactView, String name,
			String phone) {
		owner = contactView;
		this.name = name;
		this.phone = phone;
	}
}
