/*
 * Fetches the buyable share count for the price typed on the owner page. request builds a text
 * body from the price input and sends it 20 ms later from a new single-thread scheduler. receive
 * parses the count from the reply, stores it on the owner and posts a BuyCountUpdater to refresh
 * the view.
 */
package unnamed;

import com.evtanix.android.component.XinguShengou;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PriceChangeRequestClient implements RequestChannel {
	
	private long delayMillis;
	final XinguShengou owner;
	private ScheduledExecutorService scheduler;
	private TimeUnit timeUnit;
	int requestId;
	
	public PriceChangeRequestClient(XinguShengou o) {
		owner = o;
		scheduler = null;
		delayMillis = 20;
		timeUnit = TimeUnit.MILLISECONDS;
			
		// Stays -1 if the pool does not allocate an id.
		requestId = -1;
		
		try {
			requestId = InstanceIdPool.allocateId(this);
		}
		catch(RequestException e) {
			e.printStackTrace();
		}
	}
	
	private String buildRequestBody(String controlNumber) {
		String price = XinguShengou.getPriceInput(owner).getText().toString();
		StringBuilder requestBody = new StringBuilder();
		// For price 10.5 and control 4492, the body is five newline-separated lines, ending in
		// ctrlvalue_0=10.5 and reqctrl=4492.
		requestBody.append("reqtype=")
				.append("262144")
				.append("\n")
				
				.append("ctrlcount=")
				.append("1").append("\n")
				
				.append("ctrlid_0=")
				.append("2127").append("\n")
				
				.append("ctrlvalue_0=").append(price).append("\n")
				
				.append("reqctrl=").append(controlNumber);
		return requestBody.toString();
	}
	
	@Override
	public void receive(CachedItem item) {
		DebugLog.logDebug("KOP", "PriceChangeRequestClient receive()");
		if(item instanceof ControlDataEvent){
			ControlDataEvent event = (ControlDataEvent)item;
			
			XinguShengou.setBuyableCount(owner, event.getData(3016));    // 可买
			if(XinguShengou.getBuyableCount(owner) != null){
				// The count is the second line of field 3016: "x\n1200" gives 1200, while a single
				// line or an empty second line gives "0".
				String[] bz = XinguShengou.getBuyableCount(owner).split("\n");    // 可利用股份数 通过价格变化获取的数据用\n区分
				if(bz.length > 1){
					XinguShengou.setBuyableCount(owner, 
							(bz[1] != null && !"".equals(bz[1])) ? bz[1] : "0");
				}
				else {
					XinguShengou.setBuyableCount(owner, "0");
				}
				
				if(XinguShengou.getBuyableCountView(owner) != null){
					owner.post(new BuyCountUpdater(this));
				}
			}
		}
	}
	
	@Override
	public void request() {
		String request = buildRequestBody("4492");
		
		if(request != null){
			if(scheduler == null){
				scheduler = Executors.newSingleThreadScheduledExecutor();
				scheduler.schedule(new PriceRequestRunnable(this, request), 
						delayMillis, timeUnit);
				scheduler.shutdown();
			}
			else {
				// shutdownNow drops a send that is still waiting out its delay, so price edits
				// within 20 ms of each other send only the latest request.
				try {
					// TODO：后期需要注意修改shutdownNow()和shutdown()2个方法的立即调用的作用区别
					scheduler.shutdownNow();
				} catch (Exception e) {
				    e.printStackTrace();
				}
				
				scheduler = Executors.newSingleThreadScheduledExecutor();
				scheduler.schedule(new PriceRetryRequestRunnable(this, request), 
						delayMillis, timeUnit);
				scheduler.shutdown();
			}
		}		
	}
}
