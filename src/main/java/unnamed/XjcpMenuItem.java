/*
 * Menu entry made of display text and a type; type 0 draws as a button row.
 */
package unnamed;

import com.evtanix.android.component.XjcpFirstPage;

public class XjcpMenuItem {
	final XjcpFirstPage page;
	public String text;
	public int type;
	
	public XjcpMenuItem(XjcpFirstPage o, String s, int t) {
		page = o;
		text = s;
		type = t;
	}
}
