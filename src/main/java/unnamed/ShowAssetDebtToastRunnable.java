/*
 * Shows the loading-hint toast for the asset-debt query, with the same 4000 and 1 arguments
 * AssetDebtQueryHandler uses for message 1.
 */
package unnamed;

import com.evtanix.android.component.RzrqAssetDebtQuery;

public class ShowAssetDebtToastRunnable
  implements Runnable
{
  final RzrqAssetDebtQuery query;
  
  public ShowAssetDebtToastRunnable(RzrqAssetDebtQuery query)
  {
    this.query = query;
  }
  
  public void run()
  {
    CustomToast.makeText(this.query.getContext(), this.query.getContext().getResources().getString(R.string.query_loading_hint), 4000, 1).show();
  }
}
