/*
 * Runnable that passes the text and color arrays captured at construction to
 * StockBottom.applyData; the arrays are held by reference, not copied.
 */
package unnamed;

import com.evtanix.android.component.StockBottom;

public class StockBottomUpdateTask
    implements Runnable
{

    final StockBottom bottom;
    final int colors[][];
    final String values[][];

    public StockBottomUpdateTask(StockBottom stockbottom, String as[][], int ai[][])
    {
        bottom = stockbottom;
        values = as;
        colors = ai;
    }

    public void run()
    {
        StockBottom.applyData(bottom, values, colors);
    }
}
