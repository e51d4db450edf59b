/*
 * Mutable holder with no logic: one group of string fields for an article or news entry, a second
 * group of abbreviated string fields, and two ints. Values come in through setters that store the
 * argument as given, with no checks or copying, so null is accepted. Only four getters exist, for
 * url, content, summary and the jsrq field through getEndDate; the other values can be written but
 * are not read back through this class. There is no constructor, so every String starts null and
 * both ints start at 0.
 */
package unnamed;

public class ArticleData {

	/**
	 * Every field below starts null until its setter is called, so callers of the getters must
	 * allow for null.
	 */
	private String title;
	private String author;
	private String source;
	private String url;
	private String date;
	private String content;
	private String summary;
	private String category;
	private String id;
	private String pdfUrl;
	private String type;
	private String language;
	private String tag;
	private String keyword;
	private String shareUrl;
	private String publishTime;
	private String extra;
	private String contentType;
	private String channel;
	private String subtitle;
	private String cover;
	/**
	 * Holds whatever int setTextSize was given; it is 0 until then, and no range is enforced.
	 */
	private int textSize;
	private String note;

	/** 获取新闻Url */
	public String getUrl() {
		return url;
	}

	/**
	 * 设置文字大小
	 */
	public void setTextSize(int textSize) {
		// Stores the value as is, so negative or very large sizes are not rejected here.
		this.textSize = textSize;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Returns the stored text unchanged, or null if setContent was never called.
	 */
	public String getContent() {
		return content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Null until setSummary runs; nothing here derives it from the content.
	 */
	public String getSummary() {
		return summary;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setPdfUrl(String pdfUrl) {
		this.pdfUrl = pdfUrl;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setId(String id) {
		this.id = id;
	}

	// The broker's user record (XNUserInfoManager keeps its users in this holder): the fields of
	// its login reply, the login type and the customer-service contact.
	private String khlx;
	private String cpdj;
	private String dh;
	private String tykh;
	private String mm;
	private String fwcp;
	private String ksrq;
	private String jsrq;
	private String khxm;
	private String khh;
	private String yyb;
	private String zjzh;
	private String zjlb;
	private String zjbh;
	private String sj;
	private String email;
	private String xb;
	private String zc;
	private String fl;
	private String state;
	private String contactName;
	private String contactPhone;
	/**
	 * Defaults to 0 until setLoginType is called, and any int is accepted.
	 */
	private int loginType;

	/**
	 * Like the setters above, each setter in this group simply stores its argument, null included.
	 */
	public void setKhlx(String khlx) {
		this.khlx = khlx;
	}

	public void setCpdj(String cpdj) {
		this.cpdj = cpdj;
	}

	public void setDh(String dh) {
		this.dh = dh;
	}

	public void setTykh(String tykh) {
		this.tykh = tykh;
	}

	public void setMm(String mm) {
		this.mm = mm;
	}

	public void setFwcp(String fwcp) {
		this.fwcp = fwcp;
	}

	public void setKsrq(String ksrq) {
		this.ksrq = ksrq;
	}

	public void setJsrq(String jsrq) {
		this.jsrq = jsrq;
	}

	public void setKhxm(String khxm) {
		this.khxm = khxm;
	}

	public void setKhh(String khh) {
		this.khh = khh;
	}

	public void setYyb(String yyb) {
		this.yyb = yyb;
	}

	public void setZjzh(String zjzh) {
		this.zjzh = zjzh;
	}

	public void setZjlb(String zjlb) {
		this.zjlb = zjlb;
	}

	public void setZjbh(String zjbh) {
		this.zjbh = zjbh;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public void setZc(String zc) {
		this.zc = zc;
	}

	public void setFl(String fl) {
		this.fl = fl;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	/** The end date of the service (jsrq). */
	public String getEndDate() {
		// Reads jsrq, which only setJsrq assigns; returns null if that setter was never called.
		return jsrq;
	}
}
