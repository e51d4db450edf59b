/*
 * Titled and described group of filter entries for a push message page. PushMessageCategoryList
 * fills its raw item list with PushMessageFilterItem objects, and PushMessageTypeAdapter shows its
 * title as one row.
 */
package unnamed;

import com.evtanix.android.component.PushMessagePage;

import java.util.ArrayList;

/**
 *         消息分类
 */
public class PushMessageCategory {
	final PushMessagePage page;
	private String title;
	private String description;
	private ArrayList items;

	public PushMessageCategory(PushMessagePage page) {
		this.page = page;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList getItems() {
		return this.items;
	}
}
