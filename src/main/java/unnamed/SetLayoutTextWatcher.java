package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.ChicangSetLayout;

/**
 * Keeps the account's money field of the holding setting a number: up to 8 digits, with at
 * most 2 decimals. A character that breaks this is taken out again.
 */
public class SetLayoutTextWatcher implements TextWatcher {

	final ChicangSetLayout layout;

	private int changeStart;
	private int changeCount;

	public SetLayoutTextWatcher(ChicangSetLayout layout) {
		this.layout = layout;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (text.length() > 0 && !ChicangSetLayout.getNumberPattern().matcher(text).matches()
				&& !ChicangSetLayout.getPricePattern().matcher(text).matches()) {
			if (changeCount > 0 && changeCount < text.length()) {
				s.delete(changeStart, changeStart + changeCount);
			} else {
				s.delete(text.length() - 1, text.length());
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		changeStart = start;
		changeCount = count;
	}
}
