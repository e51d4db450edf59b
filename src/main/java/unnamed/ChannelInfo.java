package unnamed;

/**
 * The stock list a quote page was opened from: the codes, the names and the position of the
 * stock shown, so the next page can page through the same list.
 */
public class ChannelInfo {

    private ObjectList codeList;

    private ObjectList nameList;

    private int index;

    public ChannelInfo() {
    }

    public void setCodeList(ObjectList codeList) {
        this.codeList = codeList;
    }

    public void setNameList(ObjectList nameList) {
        this.nameList = nameList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ObjectList getStockCodes() {
        return codeList;
    }

    public ObjectList getStockNames() {
        return nameList;
    }

    public int getSelectedIndex() {
        return index;
    }
}
