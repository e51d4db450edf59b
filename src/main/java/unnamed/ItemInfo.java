/*
 * Holds a code, message, detail and extra string for an item; the four-argument constructor sets
 * them and the getters return the first three. With the empty constructor, code stays -1 and
 * message and detail stay null.
 */
package unnamed;

public class ItemInfo {


	private int code = -1;
	private String message = null;
	private String detail = null;

	private String title = "";
	private String summary = "";
	private String extra = "";
	private int priority = -1;
	private String iconUrl = "";
	private String linkUrl = "";
	private boolean enabled = false;
	private boolean visible = false;

	/**
	 * 构造器
	 */
	public ItemInfo() {
	}

	/**
	 * 构造器
	 */
	public ItemInfo(int code, String message, String detail, String extra) {
		this.code = code;
		this.message = message;
		this.detail = detail;
		this.extra = extra;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getDetail() {
		return detail;
	}
}
