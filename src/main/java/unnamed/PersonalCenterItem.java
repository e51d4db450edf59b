/*
 * Data for one personal-center row: a type that PersonalCenterAdapter uses to pick the layout and
 * enabled state, a map of display strings keyed by names such as "name", and an extra int.
 */
package unnamed;

import com.evtanix.android.component.PersonalCenterChangCheng;

import java.util.Map;

public class PersonalCenterItem
{

    final PersonalCenterChangCheng page;
    Map values;

    public PersonalCenterItem(PersonalCenterChangCheng base,int type, int extra, Map values) {
        this.page = base;
        this.type = type;
        this.extra = extra;
        this.values = values;
    }

    public int extra;
    int type;
}
