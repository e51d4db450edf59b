package unnamed;

import com.evtanix.android.component.KFSJJKeShenGouJJ;

/**
 * The rows of the funds open for purchase (KFSJJKeShenGouJJ), with the page's column ids and
 * titles, as the header and the adapter of the page read them.
 */
public class HeaderModel extends BaseListModel {
    final KFSJJKeShenGouJJ page;

    public HeaderModel(KFSJJKeShenGouJJ page) {
        super(page);
        this.page = page;
        this.ids = KFSJJKeShenGouJJ.getIds(page);
        this.titles = KFSJJKeShenGouJJ.getTitles(page);
    }
}
