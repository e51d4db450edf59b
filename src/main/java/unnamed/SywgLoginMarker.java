package unnamed;

/**
 * Marker type of SmsSentReceiver's public constructor, which SYWGLogin calls; it carries nothing.
 */
public final class SywgLoginMarker {
    private SywgLoginMarker() {
    }
}
