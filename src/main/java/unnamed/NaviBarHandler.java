/*
 * Handler that sets the SimpleNaviBar title text from the "title" string carried by message 1;
 * other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.evtanix.android.view.SimpleNaviBar;

public class NaviBarHandler
  extends Handler
{
  final SimpleNaviBar naviBar;
  
  public NaviBarHandler(SimpleNaviBar naviBar)
  {
    this.naviBar = naviBar;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1: 
    {
      // The title travels in the message's data bundle; a missing key gives null.
      String title = message.getData().getString("title");
      ((TextView)SimpleNaviBar.getContentView(this.naviBar).findViewById(2131099811)).setText(title);
      break;
    }
    default: 
      break;
    }
  }
}
