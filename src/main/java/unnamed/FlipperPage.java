package unnamed;

/**
 * A page whose sub pages are flipped through side by side. The tab controller searches its sub
 * pages by id and switches among them.
 */
public interface FlipperPage extends PageNavigator {

    public ContainerPage getCurrentContainer();

    /**
     * Position of the sub page with this id, or -1.
     */
    public int indexOfPage(int pageId);

    public boolean onPageChange(int position, ShowFrameRequest msg);

    public void onScreenChange(int screen);

    public void addListener(PageQueueFocusListener listener);
}
