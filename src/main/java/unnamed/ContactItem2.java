package unnamed;

import com.evtanix.android.component.xinan.JDZ_KhfwXiNan;

/**
 * One customer-service contact, with the name and phone shown in a row.
 */
public class ContactItem2{

	final JDZ_KhfwXiNan page;
	String name;
	String phone;

	public ContactItem2(JDZ_KhfwXiNan page, String name, String phone) {
		super();
		this.page = page;
		this.name = name;
		this.phone = phone;
	}
}
