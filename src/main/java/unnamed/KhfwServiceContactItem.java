/*
 * Holds one customer-service contact's name and phone, which the contact adapter's rows display.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZ_KhfwXiNan;

public class KhfwServiceContactItem{

	final JDZ_KhfwXiNan page;
	String name;
	String phone;

	public KhfwServiceContactItem(JDZ_KhfwXiNan page, String name, String phone) {
		super();
		this.page = page;
		this.name = name;
		this.phone = phone;
	}
}
