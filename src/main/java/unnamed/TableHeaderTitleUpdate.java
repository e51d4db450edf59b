/*
 * Runnable that copies the header's current title into its title view, reading the title when run
 * rather than when built.
 */
package unnamed;

import com.evtanix.android.component.TableHeader;

public class TableHeaderTitleUpdate implements Runnable {
    final TableHeader header;

    public TableHeaderTitleUpdate(TableHeader header) {
        this.header = header;
    }

    public void run() {
        TableHeader.getTitleView(this.header).setText(TableHeader.getTitle(this.header));
    }
}
