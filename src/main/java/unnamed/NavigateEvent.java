package unnamed;

/**
 * A navigation request without a target frame: the kind says what to do, 1 = back (the current
 * tab goes back one page). It travels to the page host like any ShowFrameRequest, for the current
 * tab.
 */
public class NavigateEvent extends ShowFrameRequest {

    public static final int BACK = 1;

    public NavigateEvent(int kind) {
        super(kind, 0);
    }

    public boolean isBack() {
        return type == BACK;
    }
}
