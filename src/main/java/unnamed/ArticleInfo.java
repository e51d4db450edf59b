/*
 * Mutable record whose summary, header, url and title fields are set directly.
 */
package unnamed;

/**
 * 获取列表的类
 * 
 */
public class ArticleInfo {
	
	String summary;
	public ListItemType header;
	public String url;
	public String title;
}
