/*
 * Runnable that shows a long toast with a string resource, using the page's context.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.TransactionLSWeiTuoPage;

public class TransactionLSWeiTuoToastRunnable
  implements Runnable
{
  final TransactionLSWeiTuoPage page;

  public TransactionLSWeiTuoToastRunnable(TransactionLSWeiTuoPage page)
  {
    this.page = page;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.page.getContext(), this.page.getResources().getString(2131297143), Toast.LENGTH_LONG).show();
  }
}
