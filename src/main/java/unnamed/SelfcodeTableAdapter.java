/*
 * Adapts a SelfcodeTableData snapshot to rows showing a name, a colored price, an up/down value
 * with its unit, and a trend icon. getView shifts the position by the data's offset and guards
 * every cell with the same data and row-range check, so an empty or short snapshot shows the
 * title, "--" and the default icon. showExtended chooses which up/down column is read. setData
 * must be given a non-null snapshot, since it reads rowCount at once.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.SelfcodeTable;

public class SelfcodeTableAdapter extends BaseAdapter {
	private SelfcodeTableData data;
	/**
	 * False reads column 34818 for the up/down cells; true reads column 34821.
	 */
	public boolean showExtended;
	final SelfcodeTable table;
	int defaultColor = Color.WHITE;
	String emptyText = "--";
	int layoutId = R.layout.rowcell_self_table;
	String title;
	public SelfcodeTableAdapter(SelfcodeTable selfcodeTable){
		table = selfcodeTable;
		title = table.getResources().getString(R.string.stock_name);
	}

	// 按涨跌取图标，无法解析时用默认图标
	private int getTrendIcon(String s){
		int result = 2130837608; 
		try{
			if(s!=null){
				if(s.endsWith("%")){
					s = s.split("%")[0];
				}
				float f = Float.parseFloat(s);
				if(f>1e-07F){
					result = 2130837609;
				}else if(f<-1e-07F){
					result = 2130837607;
				}
			}
		}catch(Throwable e){}
		return result;
	}

	public SelfcodeTableData getData() {
		return data;
	}

	public void setData(SelfcodeTableData d) {
		data = d;
		int rowCount = data.rowCount;
		int columnCount = SelfcodeTable.getColumnIds().length;
		
		String[] columnNames = data.columnNames;
		StringBuilder sb = new StringBuilder();
		if( columnNames != null){
			for(int i=0; i<columnNames.length; i++){
				sb.append(columnNames[i]+"  ");
			}
		}
				
		for(int i=0; i<rowCount; i++){
			sb = new StringBuilder();
			for(int j=0; j<columnCount; j++){
				sb.append(data.texts[i][j]);				
			}
		}
	}

	@Override
	public int getCount() {
		int result = 0;
		if(data!=null){
			result = data.itemCount;
			if(result<=0){
				result = data.rowCount;
			}
		}

		return result;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(data!=null){
			if(data.offset>0)
				position = position-data.offset;
		}else{
			// With no data the position is pinned to 0, and the guards below then keep every cell
			// at its fallback.
			position = 0;
		}
		
		if(convertView == null){
			convertView = View.inflate(table.getContext(), layoutId, null);			
		}

		TextView stockName = (TextView)convertView.findViewById(R.id.stockName);
		String name = title;
		if(data!=null && position>=0 && position<data.rowCount){
			name = data.getText(position,55);
		}
		stockName.setText((name!=null)?name.replaceAll(" ",""):name);

		TextView price = (TextView)convertView.findViewById(R.id.price);
		int textColor = defaultColor;
		if(data!=null && position>=0 && position<data.rowCount){
			textColor = data.getColor(position, 10);
		}
		price.setTextColor(textColor);
		String priceText = emptyText;
		if(data!=null && position>=0 && position<data.rowCount){
			priceText = data.getText(position, 10);
		}
		price.setText(priceText);
		
		StringBuffer unit = new StringBuffer();
		String rawUpDown = null;
		String upDown = "";
		String upDown1 = null;
		if(data!=null && position>=0 && position<data.rowCount){
			if(!showExtended){
				rawUpDown = data.getText(position, 34818);
				// The return value of splitValue fills upDownNumber, and what it appends to unit
				// fills upDownPercent; with no row these stay "" and null, which show as blank and
				// "--".
				upDown = StringUtils.splitValue(rawUpDown, unit);
				upDown1 = unit.toString();
			}else{
				rawUpDown = data.getText(position, 34821);
				upDown = StringUtils.splitValue(rawUpDown, unit);
				upDown1 = unit.toString();
			}
		}
		
		TextView changePercent = (TextView)convertView.findViewById(R.id.upDownPercent);
		changePercent.setText((upDown1==null)?emptyText:upDown1);	
		
		TextView changeNumber = (TextView)convertView.findViewById(R.id.upDownNumber);
		changeNumber.setText((upDown==null)?"":upDown);	
		
		View direction = convertView.findViewById(R.id.upDownIcon);
		// The icon is chosen from the raw text, so the "--" placeholder gets the default icon.
		direction.setBackgroundDrawable(table.getContext().getResources().getDrawable(getTrendIcon(rawUpDown)));

		// The table itself must implement View.OnClickListener for this call to compile.
		direction.setOnClickListener(table);
		
		convertView.clearFocus();
		return convertView;
	}
}
