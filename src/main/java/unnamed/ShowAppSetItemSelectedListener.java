/*
 * Reacts to a selection by reading the type string at the same index in ShowAppSetLayout's static
 * type list, so that list must line up with the selector's positions. Each item of the layout
 * whose type matches gets its name and value written into the title and label views and is
 * recorded as selected. With several matches the last one wins.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.component.ShowAppSetLayout;

import java.util.ArrayList;

public class ShowAppSetItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final ShowAppSetLayout layout;
	public ShowAppSetItemSelectedListener(ShowAppSetLayout showAppSetLayout){
		layout = showAppSetLayout;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		String sztype = (String)ShowAppSetLayout.getTypeList().get(position);
		// Covers both the empty string and null before any item is compared.
		if("".equals(sztype)||sztype==null){
			return;
		}
					
		for(StockItem item : (ArrayList<StockItem>) ShowAppSetLayout.getItems(layout)){
			if(sztype!=null&&sztype.equals(item.getType())){
				ShowAppSetLayout.setTitleView(layout, (TextView) layout.findViewById(R.id.appsettitle));
				ShowAppSetLayout.setLabelView(layout, (TextView) layout.findViewById(R.id.appsetBuySellLabel2));
				ShowAppSetLayout.getTitleView(layout).setText(item.getName());
				// Appending "" turns the value into text whatever its type.
				ShowAppSetLayout.getLabelView(layout).setText(item.getValue()+"");
				ShowAppSetLayout.setSelectedItem(layout, item);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
