/*
 * Data holder for one NewsGroup entry: id, title, summary, source, the raw date text with its
 * parsed Date, the position and the read flag. NewsGroupAdapter reads the title, read flag and
 * date for each row.
 */
package unnamed;

import com.evtanix.android.component.NewsGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsGroupItem {

	private int position;
	private boolean read;

	private String id;
	private String title;
	private String dateText;
	private Date date;
	private String source;
	private String summary;
	/**
	 * Both indexes start at -1, and this class has no setter for them.
	 */
	private int topIndex = -1;
	private int bottomIndex = -1;

	public int getBottomIndex() {
		return bottomIndex;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public int getTopIndex() {
		return topIndex;
	}

	final NewsGroup newsGroup;

	public NewsGroupItem(NewsGroup group) {
		this.newsGroup = group;
		// New items start as read, so they take the read style until setRead(false) is called.
		this.read = true;
		this.topIndex = -1;
		this.bottomIndex = -1;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getDate() {
		return date;
	}

	public void setDateString(String dateString) {
		this.dateText = dateString;
		// Expects year-month-day hour:minute:second text. On a ParseException the trace is printed
		// and date keeps its previous value, which starts as null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			this.date = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public void setSource(String source) {
		this.source = source;
	}

	public boolean isRead() {
		return this.read;
	}

	public String getId() {
		return this.id;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTitle() {
		return this.title;
	}

	public String getSummary() {
		return this.summary;
	}

	public int getPosition() {
		return position;
	}
}
