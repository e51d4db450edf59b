/*
 * Reports a newly selected id, and index changes from an old to a new position.
 */
package unnamed;

/**
 * 监听翻页的Selection变化
 */
public interface SelectionListener {

	public void onSelectedIdChange(int selectId); 
	
	public void onSelectedChange(int oldIdx, int newIdx);
	
}
