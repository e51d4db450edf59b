package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.xinan.FirstPageXiNan;

/**
 * A tap on a grid cell of FirstPageXiNan opens the frame of that menu entry.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
    final FirstPageXiNan owner;

    public GridItemClickListener(FirstPageXiNan page) {
        this.owner = page;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.owner.handleMenuItem((MenuEntry) FirstPageXiNan.getMenuItems(this.owner).get(position));
    }
}
