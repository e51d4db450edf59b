package unnamed;

/**
 * The request the broker pages send from their back button: kind 1 = back, so the current tab
 * goes back one page, as for a NavigateEvent.
 */
public class RefreshEvent extends NavigateEvent {

    public RefreshEvent(int kind) {
        super(kind);
    }
}
