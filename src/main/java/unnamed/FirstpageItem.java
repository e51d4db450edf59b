/*
 * Holds one first-page list entry, its label text and its type, where type 0 marks a group header
 * in FirstpageAdapter.
 */
package unnamed;

import com.evtanix.android.view.DYHZJGLFirstpage;

public class FirstpageItem {
	
	final DYHZJGLFirstpage owner;
	
	/**
	 * 标签内容
	 */
	public String text;
	
	/**
	 * 标签类型
	 */
	public int type;
	
	public FirstpageItem(DYHZJGLFirstpage owner,
			String text, int type) {
		this.owner = owner;
		this.text = text;
		this.type = type;
	}
}
