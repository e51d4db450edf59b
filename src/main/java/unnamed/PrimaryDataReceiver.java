package unnamed;

/**
 * The quote session's receiver. It decodes with decodePacket, which has no news-auth branch, and
 * routes results like PacketDispatcher does.
 */
public class PrimaryDataReceiver extends PacketDispatcher {

    private ConnectionStatusController connection;

    public PrimaryDataReceiver(ConnectionStatusController connection) {
        super(connection);
        this.connection = connection;
    }

    @Override
    public CachedItem decode(byte[] buf) {
        return connection.decodePacket(buf, 0, buf.length, 1);
    }
}
