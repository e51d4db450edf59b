/*
 * BaseListModel for a PledgePage header, with mode 0 and the ids and titles taken from the page
 * when it is constructed.
 */
package unnamed;

import com.evtanix.android.component.PledgePage;

public class PledgeHeaderModel extends BaseListModel {

    final PledgePage page;

    public PledgeHeaderModel(PledgePage page) {
        super(page);
        this.page = page;
        mode = 0;
        ids = PledgePage.getIds(page);
        titles = PledgePage.getTitles(page);
    }
}
