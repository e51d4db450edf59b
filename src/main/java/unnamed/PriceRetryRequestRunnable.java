/*
 * Runnable used for every price request after the first; it sends the text exactly as the
 * first-send runnable does.
 */
package unnamed;

class PriceRetryRequestRunnable implements Runnable {
	final PriceChangeRequestClient owner;
	final String requestText;
	
	PriceRetryRequestRunnable(PriceChangeRequestClient o, String r) {
		owner = o;
		requestText = r;
	}
	
	@Override
	public void run() {
		ServiceFacade.sendTextRequest(3055, 20432, 
				owner.requestId, requestText, true, false);
	}
}
