package unnamed;

/**
 * Told of each navigation request the shell handles, with the index of the tab that handles it
 * (-1 when no tab was chosen).
 */
public interface MessageBus {

    void dispatch(ShowFrameRequest request, int tabIndex);
}
