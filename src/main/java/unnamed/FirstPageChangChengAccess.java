package unnamed;

/**
 * Marker type of FirstPageChangChengHandler's public constructor, which FirstPageChangCheng
 * calls; it carries nothing.
 */
public final class FirstPageChangChengAccess {
    private FirstPageChangChengAccess() {
    }
}
