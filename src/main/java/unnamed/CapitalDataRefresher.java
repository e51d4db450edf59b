/*
 * Runnable that hands a table of strings, and a matching table of ids, to applyValues on the
 * shared capital view so that the update can be posted to run later.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoChichangPersonalCapitalCommon;

public class CapitalDataRefresher implements Runnable
{
    final WeiTuoChichangPersonalCapitalCommon common;
    final String[][] values;
    final int[][] ids;

    public CapitalDataRefresher(final WeiTuoChichangPersonalCapitalCommon common, final String[][] values, final int[][] ids) {
        this.common = common;
        this.values = values;
        this.ids = ids;
    }
    
    @Override
    public void run() {
        WeiTuoChichangPersonalCapitalCommon.applyValues(this.common, this.values, this.ids);
    }
}
