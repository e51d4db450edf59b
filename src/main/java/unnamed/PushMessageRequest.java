/*
 * Runnable that sends message ids over HTTP for a PushMessageContentPageQueue. If its URL equals
 * the queue's read-tip URL, it posts the id parameters. When the queue accepts the JSON reply, it
 * starts a background request to the unread-tip URL with the same parameters. Any other URL gets
 * the delete parameters instead. I/O failures are printed and swallowed, and the response, or
 * null, is logged at the end.
 */
package unnamed;

import com.evtanix.android.component.PushMessageContentPageQueue;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class PushMessageRequest implements Runnable {

	final PushMessageContentPageQueue queue;
	private String url;
	private PushMessageRequestParams urls;
	
	public PushMessageRequest(PushMessageContentPageQueue pushmessagecontentPageQueue, String readTip, PushMessageRequestParams params) {
			
		urls = null;
        queue = pushmessagecontentPageQueue;
		url = null;
		urls = params;
		url = readTip;		
	}

	@Override
    public void run() {
		
       String tip = null;
        
       try {
            if (urls != null) {
               DebugLog.logDebug("PushMessageContentPageQueue", (new StringBuilder("requestURl="))
                       .append(PushMessageContentPageQueue.getReadTip(queue)).toString());
               // url has to be non-null whenever params are given, since equals is called on it.
               if (url.equals(PushMessageContentPageQueue.getReadTip(queue))) {
                   tip = HttpUtil.fetchString(url, urls.buildMsgIdsParams(), 2);  
                   // A true result from parseJsonString is what chains the second request, so a
                   // false result ends the sequence here.
                   if (queue.parseJsonString(tip)) {
                	   PushMessageRequestParams params = urls;
                       String url = PushMessageContentPageQueue.getUnreadTip(queue);
                        
                       PushMessageContentPageQueue.requestInBackground(queue, url, params);
                    }
                } else {
                    tip = HttpUtil.fetchString(url, urls.buildDeleteParams(), 2);
                }
            }
        } catch (ClientProtocolException dcprotocolexception) {
             dcprotocolexception.printStackTrace();
        } catch (IOException dioexception) {
            dioexception.printStackTrace();
        }
        DebugLog.logDebug("PushMessageContentPageQueue", (new StringBuilder("已读通知发送返回数据result = ")).append(tip).toString());
    }
		 
}
