/*
 * Runnable that applies a fixed styled text to a floater when run, so the update can be posted to
 * a handler.
 */
package unnamed;

import android.text.Spanned;

import com.evtanix.android.view.CurveFloater;

public class FloaterTextSetter implements Runnable {
	
	final CurveFloater floater;
	
	final Spanned text;
	
		public FloaterTextSetter(CurveFloater floater, Spanned text) {
		this.floater = floater;
		this.text = text;
	}

		@Override
		public void run() {
		floater.setText(text);
	}
}
