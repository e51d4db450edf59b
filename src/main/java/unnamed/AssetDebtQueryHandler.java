/*
 * Turns messages for an asset-debt query view into UI actions: what 1 shows the loading-hint
 * toast, and what 2 passes the DataMessage in obj to RzrqAssetDebtQuery.showResult; other codes do
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.RzrqAssetDebtQuery;

public class AssetDebtQueryHandler
  extends Handler
{
  final RzrqAssetDebtQuery owner;
  
  private AssetDebtQueryHandler(RzrqAssetDebtQuery query)
  {
    this.owner = query;
  }

  public AssetDebtQueryHandler(RzrqAssetDebtQuery query, ShowAssetDebtToastRunnable runnable)
  {
    this(query);
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
    	CustomToast.makeText(this.owner.getContext(), this.owner.getContext().getResources().getString(R.string.query_loading_hint), 4000, 1).show();
    	break;
    case 2: 
    	// obj must hold a DataMessage here, or the cast throws ClassCastException.
    	RzrqAssetDebtQuery.showResult(this.owner, (DataMessage)msg.obj);
    	break;
    default: 
    	break;
    }
  }
}
