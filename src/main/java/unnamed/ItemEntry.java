/*
 * Holder for the four text columns of one row drawn by ItemListAdapter; the public constructor
 * ignores its task argument.
 */
package unnamed;

import com.evtanix.android.component.KFSJJzh;

public class ItemEntry {
	public String firstText;
	public String secondText;
	public String thirdText;
	public String fourthText;
	final KFSJJzh owner;

	private ItemEntry(KFSJJzh jzh) {
		super();
		this.owner = jzh;
	}

	public ItemEntry(KFSJJzh jzh, SpinnerFillTask str) {
		this(jzh);
	}
}
