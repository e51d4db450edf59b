/*
 * A single outgoing page request that is registered in InstanceIdPool, sent through ServiceFacade
 * and answered by posting the reply to the Rzrq handler. request() allocates a handle, decodes
 * params and picks one of three send paths. receive() frees that handle and, for a BinaryPacket,
 * posts a ReceiveResultRunnable that hands the bytes and requestId to the page's JavaScript
 * callback. update() lets one instance be reused for the page's next request.
 */
package unnamed;

import com.evtanix.android.component.Rzrq;

import java.net.URLDecoder;

public class PageRequest
  implements RequestChannel
{
  private int requestType;
  private int requestHandle;
  private int functionId;
  private int subId;
  private String params;
  String callback;
  int requestId;
  final Rzrq rzrq;
  
  public PageRequest(Rzrq rzrq2, int functionId2, int subId2, String params2, String callback2, int type, int rqId)
  {
    this.rzrq = rzrq2;
    // The handle stays -1 until request() allocates one.
    this.requestHandle = -1;
    this.requestType = -1;
    this.requestId = -1;
    this.functionId = functionId2;
    this.subId = subId2;
    this.params = params2;
    this.callback = callback2;
    // The -1 defaults set above are replaced here by the arguments.
    this.requestType = type;
    this.requestId = rqId;
  }
  
  public void unregister()
  {
    InstanceIdPool.unregister(this);
  }
  
  public void update(int functionId2, int subId2, String params2, String callback2, int type, int rqId)
  {
    this.functionId = functionId2;
    this.subId = subId2;
    this.params = params2;
    this.callback = callback2;
    this.requestType = type;
    this.requestId = rqId;
  }
  
  public void receive(CachedItem cached)
  {
    // The handle is released before the payload type is checked, so it is freed even for
    // non-binary replies.
    InstanceIdPool.removeClient(this.requestHandle);
    if ((cached instanceof BinaryPacket))
    {
      byte[] bytes = ((BinaryPacket)cached).getData();
      this.rzrq.handler.post(new ReceiveResultRunnable(this, bytes));
    }
  }
  
  public void request()
  {
    try
    {
      this.requestHandle = InstanceIdPool.allocateId(this);
      // Params arrive URL-encoded and are decoded in place, so calling request() twice decodes
      // them twice.
      this.params = URLDecoder.decode(this.params);
      // 1245184 is the channel RzrqWebViewClient passes for page requests; this path sends
      // function 2630 whatever functionId holds.
      if (this.requestType == 1245184)
      {
        ServiceFacade.sendRequest(2630, 0, this.requestHandle, this.requestType, this.params);
      }
      else if (this.params.endsWith("background=true"))
      {
        ServiceFacade.sendTextRequest(this.functionId, this.subId, this.requestHandle, this.params, true, false);
      }
      else
      {
        ServiceFacade.sendPlainRequest(this.functionId, this.subId, this.requestHandle, this.params);
      }
    }
    catch (RequestException e)
    {
      // A failed send is only printed; no callback reaches the page.
      e.printStackTrace();
    }
  }
}
