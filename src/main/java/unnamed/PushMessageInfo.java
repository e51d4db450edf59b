/*
 * Data holder for one push message owned by a PushMessageList. It carries its id, category,
 * sender, source, author, date, numeric timestamp, title, summary, content, link, icon, type,
 * status and extra text. Each of the fifteen fields has a setter. Only title, content, summary,
 * timestamp, status, type and date have getters here. Fields stay null or zero until set, while
 * the owner reference is fixed at construction.
 */
package unnamed;

import com.evtanix.android.component.PushMessageList;

public class PushMessageInfo {
	final PushMessageList owner;
	private String msgId;
	private String category;
	private String sender;
	private String source;
	private String date;
	private String title;
	private String extra;
	private String author;
	private String summary;
	private String content;
	private String link;
	private long timestamp;
	private int status;
	private String icon;
	private String type;

	public PushMessageInfo(PushMessageList owner) {
		this.owner = owner;
	}

	public String getTitle() {
		return title;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getContent() {
		return content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public int getStatus() {
		return status;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getType() {
		return type;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDate() {
		return date;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
