/*
 * Click listener that dismisses the Dialog passed to its constructor, whichever view fires the
 * click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.StockHeadline;

public class HeadlineDismissListener
    implements android.view.View.OnClickListener
{

    final Dialog dialog;
    final StockHeadline headline;

    public HeadlineDismissListener(StockHeadline stockheadline, Dialog dialog1)
    {
        headline = stockheadline;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
