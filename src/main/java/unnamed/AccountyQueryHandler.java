package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.RzrqAccountyQuery;

public class AccountyQueryHandler
  extends Handler
{
  final RzrqAccountyQuery owner;
  
  private AccountyQueryHandler(RzrqAccountyQuery owner2)
  {
    this.owner = owner2;
  }

  public AccountyQueryHandler(RzrqAccountyQuery owner2, ShowLoadingToastRunnable runnable)
  {
    this(owner2);
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1: 
    	CustomToast.makeText(this.owner.getContext(), this.owner.getContext().getResources().getString(R.string.query_loading_hint), 4000, 1).show();
    	break;
    case 2:
    	RzrqAccountyQuery.showResult(this.owner, (DataMessage)msg.obj);
    	break;
    default: 
    	break;
    }
  }
}
