/*
 * Runnable that sends the captured request text under the requester's request id, read when it
 * runs. TransactionPriceRequester schedules it after cancelling an earlier executor.
 */
package unnamed;

class PriceQueryRetryTask implements Runnable {
    final TransactionPriceRequester transactionPriceRequester;
    final String requestText;

    PriceQueryRetryTask(TransactionPriceRequester requester, String s) {
        transactionPriceRequester = requester;
        requestText = s;
    }

    public void run() {
        AppHelper.sendTextRequest(2682, 1804, transactionPriceRequester.requestId, requestText, true, false);
    }
}
