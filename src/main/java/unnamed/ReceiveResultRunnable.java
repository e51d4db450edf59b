/*
 * Delivers a PageRequest reply to the page: the bytes are decoded as GBK, "|*|" and the requestId
 * are appended, the text is escaped and passed to the request's JavaScript callback through the
 * web view. isFunctionName gates the call, so only a dotted chain of identifiers is placed into
 * the javascript: URL.
 */
package unnamed;

import com.evtanix.android.component.Rzrq;

class ReceiveResultRunnable
  implements Runnable
{
  final byte[] data;
  final PageRequest request;
  
  ReceiveResultRunnable(PageRequest pageRequest, byte[] bytes)
  {
    this.request = pageRequest;
    this.data = bytes;
  }
  
  public void run()
  {
    try
    {
      String result;
      if (new String(this.data) != null && isFunctionName(this.request.callback))
      {
        // For example, a reply "ok" for request 7 becomes "ok|*|7".
        result = new String(this.data, "GBK") + "|*|" + this.request.requestId;
        // escape the result so it stays a single JavaScript string literal
        result = result.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        String url = "javascript:" + this.request.callback + "('" + result + "')";
        DebugLog.logDebug("Rzrq", "loadUrl: " + url);
        Rzrq.getWebView(this.request.rzrq).loadUrl(url);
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
        // Identifier-ignorable characters are rejected as well, even though isJavaIdentifierPart
        // accepts them.
        if ((!Character.isJavaIdentifierPart(c)) || (Character.isIdentifierIgnorable(c))) {
          return false;
        }
      }
    }
    return true;
  }
}
