/*
 * Turns a received byte payload into text, URL-encodes it and passes it to the page's JavaScript
 * callback() through the Rzrq web view.
 */
package unnamed;

import com.evtanix.android.component.Rzrq;

import java.net.URLEncoder;

class CallbackRunnable
  implements Runnable
{
  final byte[] data;
  final RzrqWebViewClient client;
  
  CallbackRunnable(RzrqWebViewClient client2, byte[] bytes)
  {
    this.client = client2;
    this.data = bytes;
  }
  
  public void run()
  {
  	try{
  		String dataStr = new String(this.data);
  		// The bytes are first read with the platform charset; if that text contains "GB" they are
  		// decoded again as GBK before encoding. Any exception is only printed.
  		if(!dataStr.contains("GB")){
  			dataStr = URLEncoder.encode(dataStr);
  		}else{
  			dataStr = new String(this.data, "GBK");
  			dataStr = URLEncoder.encode(dataStr);
  		}
  		
  		if(dataStr!=null){
  		Rzrq.getWebView(this.client.rzrq).loadUrl("javascript:callback('" + dataStr + "')");  		
  		}
  	}catch(Exception e){
  		e.printStackTrace();
  	}  	
  }
}
