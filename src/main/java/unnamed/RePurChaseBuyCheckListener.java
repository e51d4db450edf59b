/*
 * Checkbox listener that passes 0 (View.VISIBLE) to the page's setExtraViewVisibility when checked
 * and 4 (View.INVISIBLE) when unchecked.
 */
package unnamed;

import android.widget.CompoundButton;

import com.evtanix.android.component.RePurChaseBuyPage;

public class RePurChaseBuyCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RePurChaseBuyPage page;

	public RePurChaseBuyCheckListener(RePurChaseBuyPage page) {
		this.page = page;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkbutton, boolean ischecked) {
		RePurChaseBuyPage.setExtraViewVisibility(this.page, ischecked ? 0 : 4);
	}
}
