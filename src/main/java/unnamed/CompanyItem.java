/*
 * One company entry: code becomes the dialog label and name is the value sent in the request.
 */
package unnamed;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class CompanyItem {
	final KFSJJKeRenGouJJ page;

    public String code;
    public String name;

    public CompanyItem(KFSJJKeRenGouJJ page) {
    	this.page = page;
    }
}
