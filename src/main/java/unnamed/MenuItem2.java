package unnamed;

import com.evtanix.android.component.CNJJFirstPage;

/**
 * One row of the in-exchange fund menu (CNJJFirstPage): its title and the frame id it opens. An
 * entry with id 0 opens nothing and is shown as a group header (type 0).
 */
public class MenuItem2 {

    public String text;

    public int menuId;

    public int type;

    final CNJJFirstPage owner;

    public MenuItem2(CNJJFirstPage owner, String text, int menuId) {
        this.owner = owner;
        this.text = text;
        this.menuId = menuId;
        this.type = menuId == 0 ? 0 : 1;
    }
}
