/*
 * Queries the buyable amount for the price typed on a transaction screen and shows the result.
 * request builds a text body from the price input, only in buy mode, and schedules the send after
 * 20 ms on a single-thread executor. A later call shuts the previous executor down at once and
 * schedules anew, so a call within the delay cancels the earlier pending send. receive takes the
 * result payload, keeps the amount from its second line, and posts a label update. The request id
 * comes from InstanceIdPool at construction and stays -1 if allocation throws.
 */
package unnamed;

import com.evtanix.android.component.TransactionNew;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TransactionPriceRequester implements LicenseProvider {
    int requestId;
    final TransactionNew transactionNew;
    private ScheduledExecutorService executor;
    private long delay;
    private TimeUnit timeUnit;

    public TransactionPriceRequester(TransactionNew transaction_new) {
        transactionNew = transaction_new;
        executor = null;
        delay = 20L;
        timeUnit = TimeUnit.MILLISECONDS;
        requestId = -1;
        try {
            requestId = InstanceIdPool.allocateId(this);
        } catch (RequestException ex) {
            ex.printStackTrace();
        }
    }

    private String buildRequestBody(String ctrl) {
        String value = TransactionNew.getPriceInput(transactionNew).getText().toString();
        StringBuilder builder = new StringBuilder();
        // The body is newline-separated key=value lines; with price 10.5 and ctrl 4492 it reads
        // reqtype=262144, ctrlcount=1, ctrlid_0=2127, ctrlvalue_0=10.5, reqctrl=4492, each on its
        // own line.
        builder.append("reqtype=262144").append("\n");
        builder.append("ctrlcount=1").append("\n");
        builder.append("ctrlid_0=").append(2127).append("\n");
        builder.append("ctrlvalue_0=").append(value).append("\n");
        builder.append("reqctrl=").append(ctrl);
        return builder.toString();
    }

    public void receive(CachedItem message) {
        DebugLog.d("KOP", "PriceChangeRequestClient receive()");
        if (message instanceof ResultPayload) {
            ResultPayload payload = (ResultPayload)message;
            // The raw value is stored first and is replaced below by its second line when it has
            // more than one line.
            TransactionNew.setCanBuyAmount(transactionNew, payload.getValueById(36614));
            if (TransactionNew.getCanBuyAmount(transactionNew) != null) {
                String[] lines = TransactionNew.getCanBuyAmount(transactionNew).split("\n");
                // the amount is on the second line; empty means zero
                if (lines.length > 1) {
                    TransactionNew.setCanBuyAmount(transactionNew, lines[1] != null && !"".equals(lines[1]) ? lines[1] : "0");
                }
                if (TransactionNew.getCanBuyView(transactionNew) != null) {
                    // The label update is posted to the transaction view, so it runs on that
                    // view's UI thread instead of inside receive.
                    transactionNew.post(new TransactionBuyCountUpdater(this));
                }
            }
        }
    }

    public void request() {
        String s = null;
        // Outside buy mode no body is built and nothing is scheduled.
        if (TransactionNew.isBuyMode(transactionNew)) {
            s = buildRequestBody("4492");
        }
        if (s != null) {
            if (executor == null) {
                executor = Executors.newSingleThreadScheduledExecutor();
                executor.schedule(new PriceQueryTask(this, s), delay, timeUnit);
                // shutdown right after schedule still lets the delayed task run under the default
                // policy, and then ends the thread.
                executor.shutdown();
                return;
            }
            try {
                // shutdownNow removes the previous call's task if it is still waiting, before the
                // new one is scheduled.
                executor.shutdownNow();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            executor = Executors.newSingleThreadScheduledExecutor();
            executor.schedule(new PriceQueryRetryTask(this, s), delay, timeUnit);
            executor.shutdown();
        }
    }
}
