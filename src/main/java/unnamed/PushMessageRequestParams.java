/*
 * Holds the request fields for push message calls and turns them into POST name-value lists. Each
 * builder starts with phone, stationtype SJ and msgtype I, then adds what its call needs. Each
 * builder returns null instead of a list when phone is empty. The list builder also needs a
 * non-empty startTime, and the message-id and delete builders need non-empty msgIds.
 */
package unnamed;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 *         请求参数
 */
public class PushMessageRequestParams {
	String phone = "";
	/**
	 * Defaults to "0" for the two constructors that do not set it.
	 */
	String readFlag = "0";
	String startTime = "";
	/**
	 * Kept as text. The six-argument constructor converts the int, so 20 becomes "20"; otherwise
	 * it stays empty.
	 */
	String pageSize = "";
	/**
	 * Stays empty until set directly. PushMessageRefreshTask writes the current page index here
	 * before each request.
	 */
	String pageNumber = "";
	String msgIds = "";
	String forum = "";
	String parentForum = "";

	public PushMessageRequestParams(String phone) {
		this.phone = phone;
	}

	public PushMessageRequestParams(String phone, String msgIds) {
		this.phone = phone;
		this.msgIds = msgIds;
	}

	public PushMessageRequestParams(String phone, String startTime, int pageSize, String forum, String parentForum,
			String readFlag) {
		this.phone = phone;
		this.startTime = startTime;
		this.pageSize = String.valueOf(pageSize);
		this.forum = forum;
		this.parentForum = parentForum;
		this.readFlag = readFlag;
	}

	/**
	 * PushMessageFetchTask uses this list for the forum content request.
	 */
	public ArrayList buildBaseParams() {
		ArrayList postParams = null;
		if (!"".equals(this.phone)) {
			postParams = new ArrayList();
			postParams.add(new BasicNameValuePair("phone", this.phone));
			postParams.add(new BasicNameValuePair("stationtype", "SJ"));
			postParams.add(new BasicNameValuePair("msgtype", "I"));
		}

		return postParams;
	}

	/**
	 * Unlike the list builder, this sends the forum under "forums", even when it is empty.
	 */
	public ArrayList buildForumParams() {
		ArrayList postParams = null;
		if (!"".equals(this.phone)) {
			postParams = new ArrayList();
			postParams.add(new BasicNameValuePair("phone", this.phone));
			postParams.add(new BasicNameValuePair("stationtype", "SJ"));
			postParams.add(new BasicNameValuePair("msgtype", "I"));
			postParams.add(new BasicNameValuePair("forums", this.forum));
		}

		return postParams;
	}

	/**
	 * Sends read, cshow 0, starttime, page.size and page.page. The forum and pforum keys are left
	 * out when empty, while page.size and page.page are sent even if still empty.
	 */
	public ArrayList buildListParams() {
		ArrayList postParams = null;
		if ((!"".equals(this.phone)) && (!"".equals(this.startTime))) {
			postParams = new ArrayList();
			postParams.add(new BasicNameValuePair("phone", this.phone));
			postParams.add(new BasicNameValuePair("stationtype", "SJ"));
			postParams.add(new BasicNameValuePair("msgtype", "I"));
			postParams.add(new BasicNameValuePair("read", this.readFlag));
			postParams.add(new BasicNameValuePair("cshow", "0"));
			postParams.add(new BasicNameValuePair("starttime", this.startTime));
			postParams.add(new BasicNameValuePair("page.size", this.pageSize));
			postParams.add(new BasicNameValuePair("page.page", this.pageNumber));
			if (!"".equals(this.forum)) {
				postParams.add(new BasicNameValuePair("forum", this.forum));
			}
			if (!"".equals(this.parentForum)) {
				postParams.add(new BasicNameValuePair("pforum", this.parentForum));
			}
		}
		return postParams;
	}

	public ArrayList buildMsgIdsParams() {
		ArrayList postParams = null;
		if ((!"".equals(this.phone)) && (!"".equals(this.msgIds))) {
			postParams = new ArrayList();
			postParams.add(new BasicNameValuePair("phone", this.phone));
			postParams.add(new BasicNameValuePair("stationtype", "SJ"));
			postParams.add(new BasicNameValuePair("msgtype", "I"));
			postParams.add(new BasicNameValuePair("msgids", this.msgIds));
		}
		return postParams;
	}

	/**
	 * Yields the same list as buildMsgIdsParams.
	 */
	public ArrayList buildDeleteParams() {
		ArrayList postParams = null;
		if ((!"".equals(this.phone)) && (!"".equals(this.msgIds))) {
			postParams = new ArrayList();
			postParams.add(new BasicNameValuePair("phone", this.phone));
			postParams.add(new BasicNameValuePair("stationtype", "SJ"));
			postParams.add(new BasicNameValuePair("msgtype", "I"));
			postParams.add(new BasicNameValuePair("msgids", this.msgIds));
		}

		return postParams;
	}
}
