package unnamed;

/**
 * One stored push message (a row of push_message), filled field by field by PushService.
 * id is the local row id; pushId is the server's push id as text.
 */
public class PushNoticeInfo {

	final PushService service;

	public int id;

	public String content;

	public String stockCode;

	public String seq;

	public int importance;

	public int type;

	public int flag;

	public String time;

	public String pushId;

	public PushNoticeInfo(PushService service) {
		this.service = service;
	}

	public String getContent() {
		return content;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getSeq() {
		return seq;
	}

	public int getType() {
		return type;
	}

	/**
	 * The read flag: 1 once read, 0 while unread.
	 */
	public int getStatus() {
		return flag;
	}

	/**
	 * The read flag as NewsGroup reads it: 1 once read, 0 while unread.
	 */
	public int getReadStatus() {
		return flag;
	}

	/**
	 * The row id, which is what PushService.markRead takes.
	 */
	public int getPushId() {
		return id;
	}

	/**
	 * The text shown for the notice.
	 */
	public String getTitle() {
		return content;
	}

	/**
	 * For a type 0 notice the stock code.
	 */
	public String getCode() {
		return stockCode;
	}

	/**
	 * For a type 1 notice the sequence names the article.
	 */
	public String getArticleSeq() {
		return seq;
	}

	/**
	 * For a JSON (format 2) push the raw JSON is stored as content.
	 */
	public String getPayload() {
		return content;
	}
}
