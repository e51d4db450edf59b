/*
 * Turns messages for an account query view into UI actions: what 1 shows the loading-hint toast,
 * and what 2 hands the DataMessage in obj to RzrqAccountyQuery.showResult; other codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.RzrqAccountyQuery;

public class AccountyQueryHandler
  extends Handler
{
  final RzrqAccountyQuery owner;
  
  private AccountyQueryHandler(RzrqAccountyQuery owner)
  {
    this.owner = owner;
  }

  public AccountyQueryHandler(RzrqAccountyQuery owner, ShowLoadingToastRunnable runnable)
  {
    this(owner);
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
    	RzrqAccountyQuery.showResult(this.owner, (DataMessage)msg.obj);
    	break;
    default: 
    	break;
    }
  }
}
