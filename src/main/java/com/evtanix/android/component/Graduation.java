package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 大单刻度: a bar whose filled part is the share of large orders (bigCount lots) in all the lots
 * of one side's queue (total), with the ratio written on it.
 */
public class Graduation extends View {

    private int total;

    private int bigCount;

    private Paint paint;

    public Graduation(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setBigCount(int bigCount) {
        this.bigCount = bigCount;
    }

    /**
     * The large orders' share in percent, 0 while the total is 0.
     */
    private int getRatio() {
        return total <= 0 ? 0 : (int) (100L * bigCount / total);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xff4b4b4b);
        canvas.drawRect(0, 0, width - 1, height - 1, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffcc00);
        canvas.drawRect(1, 1, (width - 2) * getRatio() / 100f, height - 1, paint);
        paint.setColor(0xffffffff);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(getRatio() + "%", 4, (height - (fm.descent - fm.ascent)) / 2 - fm.ascent, paint);
    }
}
