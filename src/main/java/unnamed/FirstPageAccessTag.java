package unnamed;

/**
 * Selects the public MenuAdapter constructor; callers pass null and the adapter never reads it.
 */
public final class FirstPageAccessTag {

    private FirstPageAccessTag() {
    }
}
