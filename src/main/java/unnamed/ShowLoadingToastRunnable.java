/*
 * Shows the loading-hint toast for the account query, with the same 4000 and 1 arguments
 * AccountyQueryHandler uses for message 1.
 */
package unnamed;

import com.evtanix.android.component.RzrqAccountyQuery;

public class ShowLoadingToastRunnable
  implements Runnable
{
  final RzrqAccountyQuery query;
  
  public ShowLoadingToastRunnable(RzrqAccountyQuery query)
  {
    this.query = query;
  }
  
  public void run()
  {
    CustomToast.makeText(this.query.getContext(), this.query.getContext().getResources().getString(R.string.query_loading_hint), 4000, 1).show();
  }
}
