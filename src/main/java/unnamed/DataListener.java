package unnamed;

/**
 * Told by a socket session of each received frame body and of each send/receive event.
 */
public interface DataListener {

    void onDataReceived(byte[] data, int start, int end, int len);

    void onDataStatus(int id, int status);
}
