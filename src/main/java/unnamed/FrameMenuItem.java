package unnamed;

import com.evtanix.android.component.CNJJFirstPage;

/**
 * One row of the CNJJFirstPage menu: its text and the frame id it opens. A row without a frame id
 * (0) is a group header (type 0), shown as a title and not clickable; any other row is an entry
 * (type 1).
 */
public class FrameMenuItem {
    final CNJJFirstPage owner;
    public String text;
    public int menuId;
    public int type;

    public FrameMenuItem(CNJJFirstPage owner, String text, int menuId) {
        this.owner = owner;
        this.text = text;
        this.menuId = menuId;
        this.type = menuId == 0 ? 0 : 1;
    }
}
