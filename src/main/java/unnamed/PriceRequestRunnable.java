/*
 * Runnable that sends the prepared price text request through ServiceFacade, tagged with the owner
 * client's requestId.
 */
package unnamed;

class PriceRequestRunnable implements Runnable {
	final PriceChangeRequestClient owner;
	final String requestText;
	
	PriceRequestRunnable(PriceChangeRequestClient o, String r) {
		owner = o;
		requestText = r;
	}
	
	@Override
	public void run() {
		ServiceFacade.sendTextRequest(3055, 20432, 
				owner.requestId, requestText, true, false); 
	}
}
