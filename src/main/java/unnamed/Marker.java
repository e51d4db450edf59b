package unnamed;

/**
 * Marker type of the trial-card apply page's loader and submit task constructors, which the page
 * calls with null; it carries nothing.
 */
public final class Marker {
    private Marker() {
    }
}
