package unnamed;

/**
 * A runtime param for one page of a WorkspacePage: the page whose item count equals targetPageId
 * gets it, or every page when targetPageId is ANY_PAGE.
 */
public class PageSwitchParam extends RuntimeParam {

    /** Page ids are positive, so -1 stands for every page. */
    public static final int ANY_PAGE = -1;

    public int targetPageId;

    public PageSwitchParam(int valueType, Object value, int targetPageId) {
        super(valueType, value);
        this.targetPageId = targetPageId;
    }
}
