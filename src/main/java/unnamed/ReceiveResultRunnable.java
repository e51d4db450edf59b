package unnamed;

import com.evtanix.android.component.Rzrq;

class ReceiveResultRunnable
  implements Runnable
{
  final byte[] data;
  final PageRequest request;
  
  ReceiveResultRunnable(PageRequest request2, byte[] bytes)
  {
    this.request = request2;
    this.data = bytes;
  }
  
  public void run()
  {
    try
    {
      String data2;
      if (new String(this.data) != null && isFunctionName(this.request.callback))
      {
        data2 = new String(this.data, "GBK") + "|*|" + this.request.requestId;
        // escape the result so it stays a single JavaScript string literal
        data2 = data2.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        String scripts = "javascript:" + this.request.callback + "('" + data2 + "')";
        DebugLog.logDebug("Rzrq", "loadUrl: " + scripts);
        Rzrq.getWebView(this.request.rzrq).loadUrl(scripts);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private static boolean isFunctionName(String name)
  {
    if ((name == null) || (name.length() == 0)) {
      return false;
    }
    for (String part : name.split("\\.", -1))
    {
      if ((part.length() == 0) || (!Character.isJavaIdentifierStart(part.charAt(0)))) {
        return false;
      }
      for (int i = 1; i < part.length(); i++)
      {
        char c = part.charAt(i);
        if ((!Character.isJavaIdentifierPart(c)) || (Character.isIdentifierIgnorable(c))) {
          return false;
        }
      }
    }
    return true;
  }
}
