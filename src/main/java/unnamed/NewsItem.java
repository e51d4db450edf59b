/*
 * Data holder for one NewsColumn entry. setUrl appends 0_0_1_1/ to the given value, so "a/" is
 * stored as "a/0_0_1_1/".
 */
package unnamed;

public class NewsItem {
	private int index;
	private String title;
	private String summary;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url + "0_0_1_1/";
	}

}
