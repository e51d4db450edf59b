/*
 * Shows or hides a product row's tip text and its companion view when that row's toggle changes,
 * using the tip text of the row it was built for.
 */
package unnamed;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final ProductDetailsAdapter adapter;
	final ProductDetailsViewHolder holder;
	final TitleInfo item;
	
	CheckChangeListener(ProductDetailsAdapter adapter, ProductDetailsViewHolder holder, TitleInfo item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 0 and 8 are View.VISIBLE and View.GONE; the text is set in both branches, so the row
		// holds the item's tip either way.
		if (isChecked) {
			holder.tipText.setVisibility(0);
			holder.tipView.setVisibility(0);
			holder.tipText.setText(item.extra);
		} else {
			holder.tipText.setVisibility(8);
			holder.tipView.setVisibility(8);
			holder.tipText.setText(item.extra);
		}
	}
}
