/*
 * Menu row data: a title plus a type, where type 0 marks a header row that cannot be selected.
 */
package unnamed;

import com.evtanix.android.component.KFSJJFirstPage;

public class KfsjjMenuItem {
	final KFSJJFirstPage page;

    public String title;

    public int type;

    public KfsjjMenuItem(KFSJJFirstPage page,String title, int type) {
    	this.page=page;
        this.title = title;
        this.type = type;
    }
}
