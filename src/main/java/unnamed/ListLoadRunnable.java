/*
 * Fills a list view from the ArticleInfo held by the loader. It sets that info on the view, shows
 * its title, attaches a new NewsListAdapter and refreshes the list from its url with the default
 * date.
 */
package unnamed;

import com.evtanix.android.component.xinan.ZiXunListXINan;

/**
 * 
 * 装载列表信息
 * 
 */
public class ListLoadRunnable implements Runnable {

	private final ZiXunListXINan listView;
	private final RuntimeParam loader;

	public ListLoadRunnable(ZiXunListXINan listView, RuntimeParam param) {
		this.listView = listView;
		loader = param;
	}

	@Override
	public void run() {
		// The loader value must be an ArticleInfo or this cast throws.
		ArticleInfo parentType = (ArticleInfo) loader.getValue();
		 ZiXunListXINan.setArticleInfo(listView, parentType);
		 ZiXunListXINan.getTitleView(listView).setText(ZiXunListXINan.getArticleInfo(listView).title);
		 ZiXunListXINan.setListAdapter(listView, new NewsListAdapter(listView.getContext()));
		 ZiXunListXINan.getListView(listView).setAdapter(ZiXunListXINan.getListAdapter(listView));
		 ZiXunListXINan.getListView(listView).refresh(ZiXunListXINan.getArticleInfo(listView).url,
				DateUtil.getDefaultDate());
	}
}
