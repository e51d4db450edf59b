/*
 * Runnable that reloads the page's data through refreshData and then notifies the page's adapter.
 * Reloading comes first so that the redraw sees the new data.
 */
package unnamed;

import com.evtanix.android.component.PersonalCenterChangCheng;

public class PersonalCenterRefresh
    implements Runnable
{

    @Override
    public void run()
    {
        PersonalCenterChangCheng.refreshData(page);
        PersonalCenterChangCheng.getAdapter(page).notifyDataSetChanged();
    }

    final PersonalCenterChangCheng page;

    public PersonalCenterRefresh(PersonalCenterChangCheng personalcenterchangcheng)
    {
        super();
        page = personalcenterchangcheng;
    }
}
