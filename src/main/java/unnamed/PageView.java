package unnamed;

/**
 * The page API of the Xinan pages and some newer pages: the PageLifecycle callbacks, a runtime
 * param handed over as a RequestBundle, and OnNotifyProcess for notices from the page's content.
 * A page implements parseRuntimeParam in either form; a param arriving in the other form is
 * passed on to the one the page implements.
 */
public interface PageView extends PageLifecycle {

    public int OnNotifyProcess(String message);

    default void parseRuntimeParam(RuntimeParam param) {
        if (param == null || param instanceof RequestBundle) {
            parseRuntimeParam((RequestBundle) param);
        } else {
            parseRuntimeParam(new RequestBundle(param.getType(), param.getValue()));
        }
    }

    default void parseRuntimeParam(RequestBundle param) {
        parseRuntimeParam((RuntimeParam) param);
    }
}
