/*
 * Base for a view placed directly through the window manager. A subclass sets a content view and
 * optionally gravity or layout params; show then adds the view to the window, or only makes it
 * visible if already attached, and hide removes it and drops the content view. Both post their
 * work to a main-looper handler when called from another thread, so window changes always happen
 * on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public abstract class FloatingView {
	final Context context;
	
	private WindowManager.LayoutParams layoutParams;
	
	View contentView;
	
	final WindowManager windowManager;
	
	protected Handler handler;
	
	public FloatingView(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		handler = new Handler(Looper.getMainLooper());
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
	/**
	 * Whether contentView is currently added to the window manager; addToWindow sets it and
	 * removeFromWindow clears it.
	 */
	private boolean attached;
	
	private synchronized void removeFromWindow() {
		if (contentView != null) {
			try {
				windowManager.removeView(contentView);
			}
			catch (Exception e) {
				e.printStackTrace();
			} 
			finally {
				// Clearing contentView even when removal throws means show does nothing afterwards
				// until setContentView supplies a view again.
				contentView = null;
				attached = false;
			}
		}
	}
	
	final void addToWindow() {
		if (contentView != null) {
			if (attached) {
				if (contentView != null) {
					contentView.setVisibility(View.VISIBLE);
				}
			}
			else { 
				windowManager.addView(contentView, layoutParams);
				attached = true;
			}
		}
	}
	
	public void show() {
		if(Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				public void run() {
					FloatingView.this.addToWindow();
					}
			});
		}
		else {
		addToWindow();
		}
	}
	
	public void setGravity(int gravity) {
		layoutParams.gravity = gravity;
	}
	
	public void setContentView(View contentView) {
		this.contentView = contentView;
	}
	
	public void setLayoutParams(WindowManager.LayoutParams layoutParams) {
		this.layoutParams.copyFrom(layoutParams);
	}
	
	protected final Runnable removeTask = new Runnable(){
		public void run() {
			removeFromWindow();
		}
		
	};
	
	public void hide() {
		if(Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(removeTask);
		}
		else {
			removeTask.run();
		}
	}
}
