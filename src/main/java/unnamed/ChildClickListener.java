/*
 * Click handler for an article row in the product list. It first checks whether the group's
 * remaining count is used up. If the group's url is not one of the page's configured titles, it
 * then requires an active user, product info, a secondary user, and product codes that include the
 * url. The first failed check opens a retry, subscribe or info dialog on the page and stops.
 * Otherwise it requests frame 2723 with the child item as a runtime parameter.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.xinan.JDZZXXINAN;

class ChildClickListener implements View.OnClickListener{
	
	final ProductExpandableAdapter owner;
	final int groupIndex;
	final ArticleInfo group;
	final XinanNewsItem child;
	
	ChildClickListener(ProductExpandableAdapter owner, int groupIndex, ArticleInfo group, XinanNewsItem child){
		this.owner = owner;
		this.groupIndex = groupIndex;
		this.group = group;
		this.child = child;
	}
	
	/**
	 * True when the group's count is zero or below. For example, a count of 0 with three groups
	 * gives 3 > 0 and 0 <= 0, so taps are ignored.
	 */
	private boolean isExhausted(int index){
		return owner.remainCounts.length > owner.remainCounts[index] && 
				owner.remainCounts[index] <= 0;
	}
	
	@Override
	public void onClick(View v) {
		if (!isExhausted(groupIndex)){
			if (!owner.containsInArray(group.url)){
				// 检查用户信息与已订阅的产品
				UserInfo lUserInfo = UserInfoManager.getInstance().getActiveUserInfo();
				UserInfo sUserInfo = UserInfoManager.getInstance().getSecondaryUserInfo();
				UserInfoManager.getInstance().getPrimaryUserInfo();
				ProductInfo pInfo = UserInfoManager.getInstance().getProductInfo();
				if (lUserInfo == null || pInfo == null){
					JDZZXXINAN.triggerRetryDialog(owner.page);
					return;
				}
				
				if (sUserInfo == null){
					JDZZXXINAN.triggerSubscribeDialog(owner.page);
					return;
				}

				// Product codes are matched exactly against the group url; null codes leave
				// contains false, which opens the info dialog.
				boolean contains = false;
				if (pInfo.getProductCodes() != null){
					String[] pds = pInfo.getProductCodes();
					for (String pd : pds) {
						if (pd.equals(group.url)) {
							contains = true;
							break;
						}
					}
				}
				if (!contains){
					JDZZXXINAN.triggerInfoDialog(owner.page);
					return;
				}
			}
			
			ShowFrameRequest rm = new ShowFrameRequest(1, 2723);
			RuntimeParam rp = new RuntimeParam(12, child);
			rm.addParam(rp);
			
			ServiceFacade.executeRequest(rm);
		}
	}
}
