/*
 * Holds one share's mode, key, link, title, description and thumbnail. buildShareKey joins title,
 * result, stock code and the section's share type with underscores; e.g. ("T", "r", "123", 2210)
 * gives "T_r_123_4".
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 分享数据类
 */
public class ShareInfo {
	
	final ShareDialogHelper owner;
	
	public int shareMode = 0;  // 分享模式
	
	public String shareKey;
	
	/**
	 * 网页链接
	 */
	public String url;
	
	/**
	 * 标题
	 */
	public String title;
	
	public String description;
	
	public Bitmap thumbnail;

	
	public ShareInfo(ShareDialogHelper owner) {
		this.owner = owner;
	}

	
	public void buildShareKey(String title, String resultStr, String stockCode, int showNameIndex) {
		shareKey = title + "_" + resultStr + "_" + stockCode + "_" + ShareDialogHelper.getShareType(showNameIndex);
	}
}
