package unnamed;

/**
 * The second argument of the public ZjhkViewHolder constructor; it carries nothing.
 */
public final class RzrqZjhkMarker {

    private RzrqZjhkMarker() {
    }
}
