/*
 * Backs the news page's expandable list. setData supplies groups and child lists side by side, so
 * each group needs a child list at the same index. Every view is built new on each call instead of
 * reusing convertView. Row clicks go to GroupClickListener and ChildClickListener, which read this
 * adapter's remainCounts, containsInArray and page. ListUpdateHandler replaces child lists and
 * sets each group's remaining count.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evtanix.android.component.ADViewPapers;
import com.evtanix.android.component.xinan.JDZZXXINAN;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups are ArticleInfo and children are XinanNewsItem lists. AD groups draw a blank group row and an
 * ad pager as their first child, and other groups draw title and time rows.
 */
public class ProductExpandableAdapter extends BaseExpandableListAdapter
{
	final JDZZXXINAN page;

	/**
	 * Ad pager size passed to addADViews; it stays 0 by 0 until setAdSize is called.
	 */
	private int adWidth = 0;
	private int adHeight = 0;
	
	/**
	 * Group row backgrounds for the expanded and collapsed states, read once from resources in the
	 * constructor.
	 */
	private int pressedColor;
	private int normalColor;

	private List<XinanNewsItem> headerItems = new ArrayList<XinanNewsItem>(); // 头项数据
	private List<List<XinanNewsItem>> childItems = new ArrayList<List<XinanNewsItem>>();
	private List<ArticleInfo> groupItems = new ArrayList<ArticleInfo>();
	
	// 每组的剩余次数
	int[] remainCounts;

	public ProductExpandableAdapter(JDZZXXINAN page){
		super();
		this.page = page;
		
		pressedColor = page.getResources().getColor(
				R.color.hxpublic_light_gray);
		normalColor = page.getResources().getColor(
				R.color.hxpublic_white);
		
		XinanNewsItem item = new XinanNewsItem();
		item.setTitle(page.getResources().getString(R.string.h5_back_top_txt));
		// A create time of 0 makes getChildView leave this row's time text empty.
		item.setCreateTime(0L);
		headerItems.add(item);

		// Sized from the still-empty group list, so setRemain drops every index until setData
		// resizes the array.
		remainCounts = new int[groupItems.size()];
	}
	
	public List<XinanNewsItem> getHeaderItems(){
		return headerItems;
	}

	public List<XinanNewsItem> getChildList(int groupIndex)
	{
		return childItems.get(groupIndex);
	}
	
	/**
	 * Indexes at or past the array length are dropped without error; a negative index throws.
	 */
	public void setRemain(int index,int remain){
		if(remainCounts.length > index) {
				remainCounts[index] = remain;
			}
	}
	
	/**
	 * Both lists are kept by reference. remainCounts is rebuilt at zero for every group, so
	 * earlier counts are lost.
	 */
	public void setData(List<List<XinanNewsItem>> children, List<ArticleInfo> parents)
	{
		this.childItems = children;
		this.groupItems = parents;
		remainCounts = new int[groupItems.size()];
		notifyDataSetChanged();
	}

	/**
	 * Linear scan for an exact match among the page's configured titles. A match lets
	 * ChildClickListener skip the user and product checks; a null str gives false.
	 */
	protected boolean containsInArray(String str){
		boolean canDirect = false;
		String[] ss = JDZZXXINAN.getConfigTitles();
		for(String url : ss){
			if (url.equals(str)) {
				canDirect = true;
				break;
			}
		}
		return canDirect;
	}

	public void setAdSize(int width, int height){
		this.adWidth = width;
		this.adHeight = height;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childItems.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within the group, so they are not stable; hasStableIds returns
		// false.
		return childPosition;
	}

	/**
	 * 绘画二级布局
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ResearchChildViewHolder holder = null;
		// 判断是否广告，绘画不同的布局
		final ArticleInfo group = groupItems.get(groupPosition);
		final XinanNewsItem child = (XinanNewsItem) childItems.get(groupPosition).get(childPosition);
		holder = new ResearchChildViewHolder();
		// In AD groups the first child becomes the ad pager and every later child is an empty
		// View, so one ad row shows.
		if (group.header == ListItemType.AD){
			if (childPosition == 0){
				convertView = View.inflate(page.getContext(), R.layout.xxan_ad_layout, null);
				holder.adView = (ADViewPapers) convertView.findViewById(R.id.xxan_ad);
				holder.adView.setLayoutParams(JDZZXXINAN.getImageLayoutParams(page));
			}else{
				convertView = new View(page.getContext());
			}
		}else{
			convertView = View.inflate(page.getContext(), R.layout.jdzzxxinan_list_item, null);
			holder.container = convertView.findViewById(R.id.content);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
		}
		
		if (group.header == ListItemType.AD){
			if (childPosition == 0){
				// Fills the pager at the stored size, sets a default image, keeps one offscreen
				// page and hides the page index.
				holder.adView.addADViews("3",adWidth,adHeight);
				holder.adView.setDeafaultResId(R.drawable.chart_page_floatdefault_bg);
				holder.adView.setOffscreenPageLimit(1);
				holder.adView.setPageIndexVisibility(View.GONE);
			}
		}else{
			//设置title和时间
			holder.titleView.setText(child.getTitle());
			// A zero create time, as on the header item, shows no time; otherwise DateUtil formats
			// it.
			if (0 == child.getCreateTime()){
				holder.priceView.setText("");
			}else{
				holder.priceView.setText(DateUtil.formatTime(child.getCreateTime()));
			}
	
			// Each bind attaches a new listener carrying this group's index, which
			// ChildClickListener checks against remainCounts.
			holder.container.setOnClickListener(new ChildClickListener(this, groupPosition, group, child));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childItems.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the group's child list, not its ArticleInfo.
		return getChildList(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupItems.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 绘画一级布局
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ResearchGroupViewHolder holder = null;
		final ArticleInfo card = groupItems.get(groupPosition);
		// AD groups get a bare View, so their group row draws nothing.
		if (card.header == ListItemType.AD){
			convertView = new View(page.getContext());
		}else{
			holder = new ResearchGroupViewHolder();
			convertView = View.inflate(page.getContext(), R.layout.jdzzxxinan_title_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.toggleView = (TextView) convertView.findViewById(R.id.ic_item_toggle);
			holder.background = convertView.findViewById(R.id.content);
		}

		if (card.header != ListItemType.AD){
			//设置title
			holder.titleView.setText(card.title);
			//展开状态
			if (isExpanded) {
				holder.toggleView.setPressed(true);
				holder.background.setBackgroundColor(pressedColor);
			} else {
				holder.toggleView.setPressed(false);
				holder.background.setBackgroundColor(normalColor);
			}
	
			// A new GroupClickListener is attached per bind and goes on the toggle only, not the
			// whole row.
			holder.toggleView.setOnClickListener(new GroupClickListener(this, card));
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// The list never selects children; taps are handled by the listener on each row's
		// container.
		return false;
	}

}
