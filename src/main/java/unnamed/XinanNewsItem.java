/*
 * Holds one news entry and also the paging query for a list of entries. buildRequestParams turns
 * forumId, pageSize, pageNo and startTime into request pairs. The two static parsers turn a JSON
 * response into entries by copying the same map keys into a fresh instance through its setters.
 * Query fields and entry fields share one class, so an instance built by a constructor carries
 * query values, while a parsed instance carries entry values. Both parsers log the raw response
 * when parsing fails.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class XinanNewsItem{
	private String rid;
	private String title = "";
	private String tag = "";
	private String forumId = "";
	private String forumName = "";
	private String type;
	private String content;
	private String intro;
	private String annex = "";
	private String keyword;
	/**
	 * Default for the query's starttime. The no-argument constructor keeps this literal, and
	 * buildRequestParams falls back to DateUtil.getDefaultDate() only when a constructor has set
	 * it to null.
	 */
	public String startTime="starttime";
	private long updateTime;
	private long createTime;
	private String contentId;
	public String pageSize;
	public String pageNo;
	public String extra;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getForumId() {
		return forumId;
	}
	public void setForumId(String forumId) {
		this.forumId = forumId;
	}
	public void setForumName(String forumName) {
		this.forumName = forumName;
	}
	public String getAnnex() {
		return annex;
	}
	public void setAnnex(String annex) {
		this.annex = annex;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public XinanNewsItem() {
	}
	public XinanNewsItem(String forumId, String pageSize, String pageNo, String extra,
			String startTime) {
		this.forumId = forumId;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.startTime = startTime;
		this.extra = extra;
	}
	
	/**
	 * Same as the five-argument constructor, with pageNo fixed at "1".
	 */
	public XinanNewsItem(String forumId, String pageSize, String extra,
			String startTime) {
		this(forumId, pageSize, "1", extra, startTime);
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}
	
	/**
	 * Builds five pairs in a fixed order, with the constant expressId first. String concatenation
	 * turns a null pageSize or pageNo into the text "null" rather than dropping the pair, while
	 * forumId is passed as it is.
	 */
	public ArrayList buildRequestParams(){
		ArrayList result = new ArrayList();
		NameValuePair pair = new BasicNameValuePair("expressId", "6001");
		result.add(pair);
		pair = new BasicNameValuePair("forumId", forumId);
		result.add(pair);
		pair = new BasicNameValuePair("pageSize", "" + pageSize);
		result.add(pair);
		pair = new BasicNameValuePair("pageNo", "" + pageNo);
		result.add(pair);
		pair = new BasicNameValuePair("starttime", startTime != null ? startTime : DateUtil.getDefaultDate());
		result.add(pair);
		return result;
	}
	/**
	 * Turns each map of the parsed list into an entry. On JSONException it logs and returns the
	 * entries added so far, which may be none, so this handler yields a list rather than null.
	 */
	public static List parseNewsList(String result) {
		List list = new ArrayList();
		try {
			List arrayList = JsonUtil.parseList(result);
			int len = arrayList.size();
			if (len < 0)
	            throw new JSONException(result);
			for(int i=0;i<len;i++){
				Map m = (Map) arrayList.get(i);
				XinanNewsItem info = new XinanNewsItem();
				info.setTitle((String) m.get("title"));
				info.setAnnex((String) m.get("annex"));
				info.setForumId((String) m.get("forumId"));
				info.setForumName((String) m.get("forumName"));
				// createtime and updatetime must be numeric strings. Long.valueOf on a missing or
				// non-numeric value throws NumberFormatException, which the JSONException handler
				// does not catch, so it leaves the method.
				info.setCreateTime(Long.valueOf((String) m.get("createtime")).longValue());
				info.setUpdateTime(Long.valueOf((String) m.get("updatetime")).longValue());
				info.setAnnex((String) m.get("annex"));
				info.setType((String) m.get("type"));
				info.setRid((String) m.get("rid"));
				info.setKeyword((String) m.get("keyword"));
				info.setIntro((String) m.get("intro"));
				info.setContent((String) m.get("content"));
				info.setContentId((String) m.get("contentId"));
				list.add(info);
			}
        }
        catch(JSONException jsonexception) 
        {
            jsonexception.printStackTrace();
            Log.e("XNZiXunInfo", "---------------------->");
            Log.e("XNZiXunInfo", "西南资讯数据读取出错");
            Log.e("XNZiXunInfo", result);
            Log.e("XNZiXunInfo", "<----------------------");
        }
		return list;
	}
	/**
	 * Parses a single entry from one JSON object. Unlike the list parser, it returns null on
	 * failure, including when JsonUtil.parseMap yields null, so callers must check the result.
	 */
	public static XinanNewsItem parseNewsDetail(String result) {
		XinanNewsItem info = new XinanNewsItem();
		try {
			Map m = JsonUtil.parseMap(result);
			if (null == m) {
				throw new JSONException("parseZiXunDetail error");
			}
			info.setTitle((String) m.get("title"));
			info.setAnnex((String) m.get("annex"));
			info.setForumId((String) m.get("forumId"));
			info.setForumName((String) m.get("forumName"));
			info.setCreateTime(Long.valueOf((String) m.get("createtime")).longValue());
			info.setUpdateTime(Long.valueOf((String) m.get("updatetime")).longValue());
			info.setAnnex((String) m.get("annex"));
			info.setType((String) m.get("type"));
			info.setRid((String) m.get("rid"));
			info.setKeyword((String) m.get("keyword"));
			info.setIntro((String) m.get("intro"));
			info.setContent((String) m.get("content"));
			info.setContentId((String) m.get("contentId"));
		}
        	catch(JSONException jsonexception) 
        	{
			jsonexception.printStackTrace();
			Log.e("XNZiXunInfo", "---------------------->");
			Log.e("XNZiXunInfo", "西南资讯数据读取出错");
			Log.e("XNZiXunInfo", result);
			Log.e("XNZiXunInfo", "<----------------------");
			return null;
		}
		return info;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}	
	
}
