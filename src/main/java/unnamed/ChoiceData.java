package unnamed;

import java.util.List;

/**
 * What a news list hands the article pager (frame 2704) when a row is chosen: every row's article
 * URL with the chosen position, the seqs and times of the rows, the title, the column name the read
 * state is kept under, and whether the pager counts the articles.
 */
public class ChoiceData extends BrowserListParam {

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSummaries(List summaries) {
        this.urlList = summaries;
    }

    public void setIds(List ids) {
        this.seqList = ids;
    }

    public void setTimes(List times) {
        this.uptimeList = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColumnName(String columnName) {
        this.part = columnName;
    }

    public void setFlag(boolean showCount) {
        this.showCount = showCount;
    }
}
