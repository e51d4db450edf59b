package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.xinan.FirstPageXiNan;

/**
 * A tap on a row of the FirstPageXiNan list page opens the frame of that row like a menu entry.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
    final FirstPageXiNan owner;

    public ListItemClickListener(FirstPageXiNan page) {
        this.owner = page;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FrameMenuItem row = (FrameMenuItem) parent.getItemAtPosition(position);
        MenuEntry entry = new MenuEntry(this.owner);
        entry.name = row.text;
        entry.frameId = row.menuId;
        this.owner.handleMenuItem(entry);
    }
}
