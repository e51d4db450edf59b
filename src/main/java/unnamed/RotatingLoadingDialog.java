/*
 * Loading dialog placed near the bottom of the screen over a dimmed background, showing a spinning
 * image and an optional message. While the dialog is started, a handler task rotates the image
 * matrix by 20 degrees every 80 ms, about 250 degrees per second; onStart schedules the first step
 * and onStop removes pending steps so the loop ends with the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class RotatingLoadingDialog extends Dialog {

	ImageView imageView;

	private View contentView;

	/**
	 * Bound to the looper of the thread that builds the dialog; every rotation step runs there.
	 */
	Handler handler = new Handler();

	public RotatingLoadingDialog(Context context) {
		super(context, R.style.hxm_dialog);
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		p.gravity = Gravity.BOTTOM;
		// 50 dp converted to pixels, for example 100 px at density 2.0.
		p.y = (int) (50 * dm.density);
		p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;// 背景颜色透明度
		p.dimAmount = 0.5f;// 背景颜色
		p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		p.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		getWindow().setAttributes(p);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.app_loading_dialog, null);
		imageView = (ImageView) contentView.findViewById(R.id.loading_image);
		this.setContentView(contentView);
	}
	
	public void setMessage(String msg){
		TextView text = (TextView) contentView.findViewById(R.id.loading_text);
		text.setText(msg);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		if (imageView != null) {
			handler.postDelayed(rotateTask, 80);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		if (imageView != null) {
			handler.removeCallbacks(rotateTask);
		}
	}

	Runnable rotateTask = new Runnable() {
		@Override
		public void run() {
			if (imageView != null) {
				// The view's matrix is rotated in place, so turns accumulate, around a point 1.5
				// px up and left of the view centre, e.g. (48.5, 48.5) for a 100 by 100 view.
				Matrix matrix = imageView.getImageMatrix();
				float cx = imageView.getWidth() * 1.0f / 2 - 1.5f;
				float cy = imageView.getHeight() * 1.0f / 2 - 1.5f;
				matrix.postRotate(20, cx, cy);
				imageView.invalidate();
				handler.postDelayed(rotateTask, 80);
			}
		}
	};
}
