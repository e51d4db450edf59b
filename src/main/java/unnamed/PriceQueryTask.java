/*
 * Runnable that sends the captured request text under the requester's request id, read when it
 * runs. TransactionPriceRequester schedules it on the first request, before any executor exists.
 */
package unnamed;

class PriceQueryTask implements  Runnable {
    final TransactionPriceRequester transactionPriceRequester;
    final String requestText;

    PriceQueryTask(TransactionPriceRequester requester, String s) {
        transactionPriceRequester = requester;
        requestText = s;
    }

    public void run() {
        AppHelper.sendTextRequest(2682, 1804, transactionPriceRequester.requestId, requestText, true, false);
    }
}
