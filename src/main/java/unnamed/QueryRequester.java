/*
 * Sends one delayed query on request() and hands each DataMessage reply to a QueryResultWorker
 * thread, which adds the returned codes and unregisters this requester.
 */
package unnamed;

public class QueryRequester 
implements RequestChannel,
Refreshable{
	QueryRequester self = this;
	public QueryRequester() {
		super();
	}
	private void sendQuery(){
		int id = register();
		// Nothing is sent when no id could be allocated.
		if (id == -1) {
			return;
		}
		ServiceFacade.sendDelayedRequest(2228, 1254, id, Integer.MAX_VALUE, "");
	}
	public int register() {
		int id = -1;
		try {
			id = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void refresh() {
		InstanceIdPool.unregister(self);
	}

	@Override
	public void receive(CachedItem message) {
		if(message instanceof DataMessage){
			QueryResultWorker r = new QueryResultWorker(this, message);
			r.start();
		}
	}

	@Override
	public void request() {
		sendQuery();
	}
}
