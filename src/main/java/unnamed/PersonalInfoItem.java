/*
 * Holds one title and value pair that PersonalInfoAdapter shows in a row, along with the owning
 * page.
 */
package unnamed;

import com.evtanix.android.component.PersonalInfoChangCheng;

public class PersonalInfoItem
{

    final PersonalInfoChangCheng page;
    String title;
    String value;

    public PersonalInfoItem(PersonalInfoChangCheng page, String title, String value)
    {
        this.page = page;
        this.title = title;
        this.value = value;
    }
}
