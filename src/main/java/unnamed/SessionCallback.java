package unnamed;

/**
 * Receives what a NetworkSession of the quote session reads and the events of its sender and
 * receiver threads.
 */
public interface SessionCallback {

    /**
     * One frame body, without the 13-byte frame header. data is the session's receive buffer and
     * is reused for the next frame, so it must be copied before the call returns.
     */
    void onReceive(byte[] data, int offset, int length, int sessionTag);

    /**
     * Events: 9 send failed, 10 peer closed or receive error, 11 frame sent, 13 oversize frame
     * dropped.
     */
    void onRequestEvent(int sessionTag, int event);
}
