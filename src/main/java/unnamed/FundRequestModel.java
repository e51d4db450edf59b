/*
 * List model for the page that fixes page id 4444 and takes the column ids and titles from the
 * page.
 */
package unnamed;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class FundRequestModel extends BaseListModel {
    final KFSJJKeRenGouJJ page;

    public FundRequestModel(KFSJJKeRenGouJJ page) {
        super(page);
        this.page = page;
        this.pageId = 4444;
        this.ids = KFSJJKeRenGouJJ.getIds(page);
        this.titles = KFSJJKeRenGouJJ.getTitles(page);
    }
}
