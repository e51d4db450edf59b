/*
 * Marks an ArticleInfo group: AD groups draw an ad pager, other values draw title rows.
 */
package unnamed;

public enum ListItemType {
	AD,
	MEG;
}
