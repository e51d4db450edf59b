package unnamed;

/**
 * One row of the credit query menu (AccountQuerry): a category title (type 0) or a query (type 1)
 * that shows its value, or a button opening the page of its frame.
 */
public class QueryItem {

    public int type;
    public String title;
    public String value;
    public boolean showValue;
    public int frameId;

    public QueryItem(int type, String title, int frameId) {
        this.type = type;
        this.title = title;
        this.frameId = frameId;
    }
}
