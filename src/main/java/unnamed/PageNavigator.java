package unnamed;

/**
 * A page holding several sub pages, of which one is current.
 */
public interface PageNavigator {

    /**
     * Saves the state of the current sub page before the host leaves it.
     */
    public void refreshCurrentContainer();
}
