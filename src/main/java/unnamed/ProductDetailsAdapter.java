/*
 * List adapter for product detail rows, each a TitleInfo whose type picks the layout. INFO rows
 * show a title, rating stars and an optional tip that a toggle or a tap on the row reveals; other
 * rows are title-only headings styled by type. Colours are read once from resources in the
 * constructor, and only INFO rows are clickable.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evtanix.android.component.xinan.JDZProductDetailsXINANListView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsAdapter extends BaseAdapter {
	
	final JDZProductDetailsXINANListView owner;
	private List items = new ArrayList();
	private Context context;
	private int spBgColor;
	private int spTextColor;
	private int norTextColor;

	public ProductDetailsAdapter(JDZProductDetailsXINANListView productDetailsListView,
			Context context) {
		this.owner = productDetailsListView;
		this.context = context;
		this.spBgColor = owner.getResources().getColor(2131165263);
		this.spTextColor = owner.getResources().getColor(2131165193);
		this.norTextColor = owner.getResources().getColor(2131165194);
	}
	
	/**
	 * The list reference is replaced, not copied, and the view redraws.
	 */
	public void setItems(List list) {
		this.items = list; 
		this.notifyDataSetChanged();
	}
	
	public int getCount() {
		return this.items.size();
	}
	
	public Object getItem(int position) {
		return this.items.get(position);
	}
	
	public long getItemId(int position)
	{
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TitleInfo info = (TitleInfo) (this.items.get(position));
		// Each call inflates a new row and a new holder rather than reusing convertView.
		ProductDetailsViewHolder holder = new ProductDetailsViewHolder();
		View convertView1;
		if (info.type.equals(TitleType.INFO)) {
			convertView1 = View.inflate(context, 2130903696, null);
			holder.title = (TextView) convertView1.findViewById(2131101225);
			holder.ratingBar = (RatingBar) convertView1.findViewById(2131101224);
			holder.toggle = (ToggleButton) convertView1.findViewById(2131101223);
			holder.tipText = (TextView) convertView1.findViewById(2131101227);
			holder.tipView = convertView1.findViewById(2131101226);
			holder.clickArea = convertView1.findViewById(2131101222);
		} else {
			convertView1 = View.inflate(context, 2130903697, null);
			holder.title = (TextView) convertView1.findViewById(2131101225);
			// Non-INFO rows have only a title; TITLESP rows also get the special background.
			if (info.type.equals(TitleType.TITLESP)) {
				holder.title.setBackgroundColor(spBgColor);
			}
		}
		if (!info.type.equals(TitleType.INFO)) {
			if (info.type.equals(TitleType.TITLENOR)) {
				holder.title.setTextColor(norTextColor);
			} else if (info.type.equals(TitleType.TITLESP)) {
				holder.title.setTextColor(spTextColor);
			}
			holder.title.setText(info.text);
		} else {
			holder.title.setText(info.text);
			// intValue sets the number of stars and floatValue the rating, e.g. 5 stars with 3.5
			// filled.
			holder.ratingBar.setNumStars(info.intValue);
			holder.ratingBar.setRating(Float.valueOf(info.floatValue));
			// The tip is shown only when the toggle is checked and extra is non-empty; 0, 4 and 8
			// are View.VISIBLE, INVISIBLE and GONE.
			if ((holder.toggle.isChecked()) && (!"".equals(info.extra))) {
				holder.tipText.setVisibility(0);
				holder.tipView.setVisibility(0);
				holder.tipText.setText(info.extra);
			} else {
				holder.tipText.setVisibility(8);
				holder.tipView.setVisibility(8);
			}
			// With no tip text the toggle is made invisible but keeps its space; otherwise the
			// toggle and the whole row area get listeners, so either one can reveal the tip.
			if ("".equals(info.extra)) {
				holder.tipText.setVisibility(8);
				holder.tipView.setVisibility(8);
				holder.toggle.setVisibility(4);
			} else {
				holder.toggle.setVisibility(0);
				holder.toggle.setOnCheckedChangeListener(new CheckChangeListener(this, holder, info));
				holder.clickArea.setOnClickListener(new ToggleClickListener(this, holder));		
			}
		}
		return convertView1;
	}
	
	/**
	 * Heading rows report disabled, so they take no clicks or selection.
	 */
	public boolean isEnabled(int position) {
		TitleInfo info = (TitleInfo) (this.items.get(position));
		return info.type.equals(TitleType.INFO);
	}
}
