package unnamed;

/**
 * Selects the public MenuAdapter constructor; CNJJFirstPage passes null and the adapter never
 * reads it.
 */
public final class FirstPageAccessTag {

    private FirstPageAccessTag() {
    }
}
