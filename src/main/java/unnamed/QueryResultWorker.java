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
		// If adding the codes throws, the requester stays registered.
		try {
			ServiceFacade.addStockCodes(codes);
			InstanceIdPool.unregister(owner.self);
		} catch (Exception e) {
			return;
		}
		
	}
}
