package unnamed;

/**
 * One message of a push packet. contentFormat tells how content is laid out: 0 plain text, 1 text
 * and sequence separated by a NUL character, 2 JSON.
 */
public class PushItem {

	private long pushId;

	private int type;

	private int importance;

	private int contentFormat;

	private String stockCode;

	private String content;

	public PushItem(long pushId, int type, int importance, int contentFormat, String stockCode, String content) {
		this.pushId = pushId;
		this.type = type;
		this.importance = importance;
		this.contentFormat = contentFormat;
		this.stockCode = stockCode;
		this.content = content;
	}

	public long getPushId() {
		return pushId;
	}

	public int getType() {
		return type;
	}

	public int getImportance() {
		return importance;
	}

	public int getContentFormat() {
		return contentFormat;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getContent() {
		return content;
	}
}
