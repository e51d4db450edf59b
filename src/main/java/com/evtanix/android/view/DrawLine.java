package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The line mark of a moving-average parameter row: a short horizontal line in the colour the
 * chart draws that average in, chosen by the row's index.
 */
public class DrawLine extends View {

	private static final int[] COLORS = { 0xffffffff, 0xffffff00, 0xffff00ff, 0xff00ff00,
			0xff00ffff, 0xffff8000 };

	private final Paint paint = new Paint();

	private int index;

	public DrawLine(Context context) {
		super(context);
	}

	public DrawLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndex(int index) {
		this.index = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(COLORS[index % COLORS.length]);
		paint.setStrokeWidth(3);
		float y = getHeight() / 2f;
		canvas.drawLine(0, y, getWidth(), y, paint);
	}
}
