package unnamed;

import com.evtanix.android.component.PersonalInfoChangCheng;

/**
 * One title/value pair, shown as a row by PersonalInfoAdapter.
 */
public class PersonalInfoItem
{

    final PersonalInfoChangCheng page;
    String title;
    String value;

    public PersonalInfoItem(PersonalInfoChangCheng personalinfochangcheng, String s, String s1)
    {
        page = personalinfochangcheng;
        title = s;
        value = s1;
    }
}
