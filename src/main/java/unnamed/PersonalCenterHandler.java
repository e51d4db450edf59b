/*
 * Handler for a PersonalCenterChangCheng page that acts only on message what 1. It shows a
 * CustomToast built from a string resource in the page's context; every other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.PersonalCenterChangCheng;

public class PersonalCenterHandler extends Handler
{

    final PersonalCenterChangCheng page;

    private PersonalCenterHandler(PersonalCenterChangCheng personalcenterchangcheng)
    {
        super();
        page = personalcenterchangcheng;
    }


    /**
     * The second argument is not stored.
     */
    public PersonalCenterHandler(PersonalCenterChangCheng personalcenterchangcheng, PersonalCenterRefresh personalcenterupgradenotification)
    {
        this(personalcenterchangcheng);
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            default: break;
            case 1:
                CustomToast.makeText(page.getContext(), page.getContext().getResources().getString(0x7f0901a2), 4000, 1).show();
                break;
        }
        return;
    }
}
