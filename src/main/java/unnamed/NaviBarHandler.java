package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.evtanix.android.view.SimpleNaviBar;

public class NaviBarHandler
  extends Handler
{
  final SimpleNaviBar naviBar;
  
  public NaviBarHandler(SimpleNaviBar paramSimpleNaviBar)
  {
    this.naviBar = paramSimpleNaviBar;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    // Only what 1 is handled, setting the title text from the "title" extra. Other messages are
    // dropped.
    switch (paramMessage.what)
    {
    case 1: 
    {
      String str = paramMessage.getData().getString("title");
      ((TextView)SimpleNaviBar.getContentView(this.naviBar).findViewById(2131099811)).setText(str);
      break;
    }
    default: 
      break;
    }
  }
}
