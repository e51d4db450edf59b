/*
 * Holds a child row's views: the container, title and time text for article rows, or the ad pager
 * for AD groups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.ADViewPapers;

public class ResearchChildViewHolder{
	View container;
	TextView titleView;
	TextView priceView;
	ADViewPapers adView;	//广告视图

	ResearchChildViewHolder(){}
}
