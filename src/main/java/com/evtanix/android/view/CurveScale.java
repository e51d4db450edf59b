package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ScaleLabels;

/**
 * The labels along a curve: a price scale (wider than high is false) lists its labels from the
 * top down, a time scale (wider than high) from the right end to the left, each in its colour.
 */
public class CurveScale extends View {

    private ScaleLabels eqModel;

    /** Labels shown, and labels the scale is split into. */
    private int showScaleCount = 5;

    private int totalScaleCount = 5;

    /** Drawn with the labels' pictures (the market barometer) rather than text alone. */
    private boolean scaleGraph;

    /** Whether each price label carries its percent too. */
    private boolean dupScale;

    private boolean singleColor;

    private int singleTextColor = 0xffffffff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CurveScale(Context context) {
        super(context);
        paint.setTextSize(18);
    }

    public CurveScale(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18);
    }

    public ScaleLabels getEqModel() {
        return eqModel;
    }

    public void setEqModel(ScaleLabels eqModel) {
        this.eqModel = eqModel;
    }

    public void updateModel(ScaleLabels labels) {
        eqModel = labels;
        postInvalidate();
    }

    public int getShowSacleCount() {
        return showScaleCount;
    }

    public void setShowSacleCount(int count) {
        showScaleCount = count;
    }

    public void setTotalSacleCount(int count) {
        totalScaleCount = count;
    }

    public int getTotalSacleCount() {
        return totalScaleCount;
    }

    public void setScaleGraph(boolean scaleGraph) {
        this.scaleGraph = scaleGraph;
    }

    public boolean isDupScale() {
        return dupScale;
    }

    public boolean isSingleColor() {
        return singleColor;
    }

    public int getSingleTextColor() {
        return singleTextColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (eqModel == null) {
            return;
        }
        int count = eqModel.getLabelCount();
        if (count == 0) {
            return;
        }
        boolean horizontal = getWidth() > getHeight();
        float textHeight = paint.getTextSize();
        for (int i = 0; i < count; i++) {
            String text = eqModel.getLabelText(i);
            if (text == null || text.length() == 0) {
                continue;
            }
            paint.setColor(singleColor ? singleTextColor : eqModel.getLabelPosition(i));
            float share = count > 1 ? (float) i / (count - 1) : 0;
            String line = text.split("\n")[0];
            if (horizontal) {
                float x = getWidth() - share * getWidth();
                paint.setTextAlign(i == 0 ? Paint.Align.RIGHT : i == count - 1 ? Paint.Align.LEFT : Paint.Align.CENTER);
                canvas.drawText(line, x, textHeight, paint);
            } else {
                float y = textHeight + share * (getHeight() - getPaddingBottom() - textHeight);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(line, 0, y, paint);
            }
        }
    }
}
