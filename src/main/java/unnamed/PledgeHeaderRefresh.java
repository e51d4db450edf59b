/*
 * Runnable that puts a header model and a row of value strings onto the page header, with each
 * value colored by the page's value colors. It then installs that header on the page's list view
 * and redraws the list adapter when one exists.
 */
package unnamed;

import com.evtanix.android.component.PledgePage;

public class PledgeHeaderRefresh
    implements Runnable
{

    public void run()
    {
        page.header.setModel(model);
        page.header.setValues(values, PledgePage.getValueColors(page));
        page.listview.setListHeader(page.header);
        // The adapter may still be null, and in that case only the header is updated.
        if(page.simpleListAdapter != null) {
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }

    final String values[];
    final PledgePage page;
    final PledgeHeaderModel model;

    public PledgeHeaderRefresh(PledgePage pledgepage, PledgeHeaderModel pledgeheadermodel, String as[])
    {
        super();
        page = pledgepage;
        model = pledgeheadermodel;
        values = as;
    }
}
