package unnamed;

import android.view.View;

import com.evtanix.android.component.PersonalInfoChangCheng;

/**
 * The personal info page's password row: opens the trade password page (2613), where the
 * account's password is changed.
 */
public class PersonalInfoListener implements View.OnClickListener {
    final PersonalInfoChangCheng page;

    public PersonalInfoListener(PersonalInfoChangCheng page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2613));
    }
}
