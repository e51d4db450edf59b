/*
 * Runnable that, when run, sets the header's title view to the header's getZjlxOrderBy text, read
 * at run time.
 */
package unnamed;

import com.evtanix.android.component.TableHeader;

public class TableHeaderAltTextUpdate implements Runnable {
    final TableHeader header;

    public TableHeaderAltTextUpdate(TableHeader header) {
        this.header = header;
    }

    public void run() {
        TableHeader.getTitleView(this.header).setText(TableHeader.getZjlxOrderBy(this.header));
    }
}
