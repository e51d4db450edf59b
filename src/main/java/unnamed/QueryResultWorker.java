/*
 * Takes the string array under key 0x04 from one reply, passes it to ServiceFacade.addStockCodes,
 * and then unregisters the owning requester.
 */
package unnamed;

class QueryResultWorker extends Thread {
	final QueryRequester owner;
	final CachedItem message;
	QueryResultWorker(QueryRequester requester, CachedItem message){
		owner = requester;
		this.message = message;
	}
	@Override
	public void run() {
		String[] codes = null;
		DataMessage dmsg = (DataMessage) message;
		codes = (String[]) dmsg.getStringArray(0x04);
		// The requester is unregistered whether or not adding the codes throws.
		try {
			ServiceFacade.addStockCodes(codes);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			InstanceIdPool.unregister(owner.self);
		}
		
	}
}
