/*
 * Runnable that sets the header's title view to its title. When the title is null or has length 0,
 * the header's dde label is shown instead. The title is read at run time.
 */
package unnamed;

import com.evtanix.android.component.TableHeader;

public class TableHeaderFallbackUpdate implements Runnable {
    final TableHeader header;

    public TableHeaderFallbackUpdate(TableHeader header) {
        this.header = header;
    }

    public void run() {
        if (TableHeader.getTitle(this.header) == null || TableHeader.getTitle(this.header).length() == 0) {
            TableHeader.getTitleView(this.header).setText(TableHeader.getDdeLabel(this.header));
        } else {
            TableHeader.getTitleView(this.header).setText(TableHeader.getTitle(this.header));
        }
    }
}
