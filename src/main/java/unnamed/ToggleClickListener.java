/*
 * Click handler that flips a row's toggle, which in turn fires that toggle's checked-change
 * listener to show or hide the tip.
 */
package unnamed;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	
	final ProductDetailsAdapter adapter;
	final ProductDetailsViewHolder holder;
	
	 ToggleClickListener(ProductDetailsAdapter adapter, ProductDetailsViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	public void onClick(View view) {
		holder.toggle.toggle();
	}
}
