package unnamed;

import java.util.List;

/**
 * What the article pager (frame 2704) is opened with: the list's title, the article URLs with the
 * chosen position, the article seqs and publish times (both null when no article has a seq), the
 * column name its read state is kept under, and whether the pager shows a counter.
 */
public class BrowserListParam {

    protected String title;

    protected List urlList;

    protected List seqList;

    protected List uptimeList;

    protected int position;

    protected boolean showCount;

    protected String part;

    public String getTitle() {
        return title;
    }

    public List getUrlList() {
        return urlList;
    }

    public List getSeqList() {
        return seqList;
    }

    public List getUptimeList() {
        return uptimeList;
    }

    public int getPosition() {
        return position;
    }

    public boolean isShowCount() {
        return showCount;
    }

    public String getPart() {
        return part;
    }
}
