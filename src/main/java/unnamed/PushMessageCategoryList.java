/*
 * Holds the message categories for a push message page, either passed in through setCategories or
 * built in by buildCategories. PushMessageFetchTask appends the categories parsed from the server
 * to the page's forum list, and falls back to this built-in list on failure.
 */
package unnamed;

import com.evtanix.android.component.PushMessagePage;

import java.util.ArrayList;

/**
 *         消息分类
 */
public class PushMessageCategoryList {
	final PushMessagePage page;
	private String keyword;
	private ArrayList categories;

	public PushMessageCategoryList(PushMessagePage page) {
		this.page = page;
	}

	/**
	 * Replaces any earlier categories with one category titled 消息列表 (message list). It holds two
	 * filter items: 未读 (unread) with forum "0" and 全部 (all) with forum "-1", both in mode 1 with
	 * empty hint and code.
	 */
	public void buildCategories() {
		this.categories = new ArrayList();
		ArrayList items = new ArrayList();
		PushMessageCategory category = new PushMessageCategory(this.page);
		category.setTitle("消息列表");
		category.setDescription("");
		PushMessageFilterItem itemUnread = new PushMessageFilterItem(this.page);
		itemUnread.setLabel("未读");
		itemUnread.setHint("");
		itemUnread.setCode("");
		itemUnread.setForum("0");
		itemUnread.setMode(1);
		PushMessageFilterItem itemAll = new PushMessageFilterItem(this.page);
		itemAll.setLabel("全部");
		itemAll.setHint("");
		itemAll.setCode("");
		itemAll.setForum("-1");
		itemAll.setMode(1);
		items.add(itemUnread);
		items.add(itemAll);
		category.setItems(items);

		this.categories.add(category);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setCategories(ArrayList categories) {
		this.categories = categories;
	}

	public ArrayList getCategories() {
		return this.categories;
	}
}
