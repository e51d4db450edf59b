package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Remembers the frame id and a RetryTimer of each request sent (the last 20). When the reply to a
 * request arrives its timer records the round trip and becomes the current timer, whose type and
 * elapsed time PacketHeader.writeToWithStats puts in the next request header. Both sessions share
 * the one registry.
 */
public class PackageRegistry {

    private static final int MAX_RECORDS = 20;

    private static PackageRegistry instance;

    private final LinkedHashMap records = new LinkedHashMap() {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > MAX_RECORDS;
        }
    };

    private RetryTimer currentTimer;

    public static synchronized PackageRegistry getInstance() {
        if (instance == null) {
            instance = new PackageRegistry();
        }
        return instance;
    }

    public static PackageRegistry create() {
        return getInstance();
    }

    /**
     * frameId is the request's frame id, replies the number of replies expected.
     */
    public synchronized void register(int frameId, int requestId, int replies) {
        records.put(Integer.valueOf(requestId), new RetryTimer(frameId, replies));
    }

    public void record(int frameId, int requestId, int replies) {
        register(frameId, requestId, replies);
    }

    /**
     * The frame id sent under requestId, or -1 when it is not known.
     */
    public synchronized int getRecord(int requestId) {
        RetryTimer timer = (RetryTimer) records.get(Integer.valueOf(requestId));
        return timer != null ? timer.getType() : -1;
    }

    public synchronized void markReceived(int requestId) {
        RetryTimer timer = (RetryTimer) records.get(Integer.valueOf(requestId));
        if (timer != null) {
            timer.recordAttempt();
            currentTimer = timer;
        }
    }

    public synchronized RetryTimer getCurrentTimer() {
        return currentTimer;
    }
}
