package unnamed;

import java.util.List;

/**
 * The article pager param as a news list fills it when an item is clicked: titles are the
 * article URLs, sources the seqs, times the publish times, category the column name.
 */
public class NewsSelection extends BrowserListParam {

    public NewsSelection() {
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitles(List titles) {
        this.urlList = titles;
    }

    public void setSources(List sources) {
        this.seqList = sources;
    }

    public void setTimes(List times) {
        this.uptimeList = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(String category) {
        this.part = category;
    }

    public void setSelectable(boolean selectable) {
        this.showCount = selectable;
    }
}
