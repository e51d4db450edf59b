/*
 * Runnable that sets the stored Spanned, with its styling spans, as the text of the CurveColorText
 * view when it runs.
 */
package unnamed;

import android.text.Spanned;

import com.evtanix.android.view.CurveColorText;

public class SetSpannedTextTask implements Runnable {
	
	final CurveColorText textView;
	final Spanned spanned;
	
	public SetSpannedTextTask(CurveColorText textView, Spanned spanned) {
		this.textView = textView;
		this.spanned = spanned;
	}
	
	@Override
	public void run() {
		textView.setText(spanned);
	}
	
}
