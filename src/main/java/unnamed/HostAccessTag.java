package unnamed;

/**
 * Selects the public HostHandler constructor; callers pass null and the handler never reads it.
 */
public final class HostAccessTag {

    private HostAccessTag() {
    }
}
