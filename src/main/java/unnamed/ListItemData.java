package unnamed;

/**
 * One entry of a Level-2 or stock-picking list (TejiList): its title, the code of the data it
 * shows (pageId, the stock-picking lists call it marketCode), its level and flag (mode), and for
 * a paid entry the page URL, pay URL and product id.
 */
public class ListItemData {

    private String title;

    private int pageId;

    private int level;

    private int flag;

    private String url;

    private String payUrl;

    private String productId;

    private String hint;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setMarketCode(int marketCode) {
        this.pageId = marketCode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The row's view type in a CustomShowTypeList: its level (0 a group title, 1 an item). */
    public int getViewType() {
        return level;
    }

    /** 1 when the row can be tapped: its flag. */
    public int getStyle() {
        return flag;
    }

    public String getHint() {
        return hint;
    }

    public int getFlag() {
        return flag;
    }

    public String getUrl() {
        return url;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMode(int mode) {
        this.flag = mode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPageUrl(String pageUrl) {
        this.url = pageUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
