package unnamed;

/**
 * The type of the argument that lets a web page build its WebLoadingListener; it carries nothing.
 */
public final class WebDialogOwner {

    private WebDialogOwner() {
    }
}
