/*
 * Takes a curve graph state, fixes its visible window of points, and draws each of its items from
 * the series that the state's listener holds. updateModel stores the state and hands the view
 * width to the listener. It fills in a missing window, gives the listener the window for each
 * item's kind, then invalidates. onDraw reads the window, value range and slot x positions back
 * from the listener and hands each item to the candle, bar or line drawer, and these share one
 * Paint. A size change clears the window and runs updateModel again, and clear() stops drawing
 * until the next updateModel.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CurveGraphState;
import unnamed.CurveItemDescriptor;
import unnamed.CurveItemInfo;
import unnamed.CurveListener;
import unnamed.CurvePriceRange;
import unnamed.CurveSeriesData;
import unnamed.RecalAxisPosListener;
import unnamed.WidthChangeListener;

/**
 * Draws the items of a curve unit's graph state over its visible window [lastX, lastY): candles,
 * lines and bars of the session's series, scaled to the session's value range. The window is
 * worked out when the state has none: the last points that fit the width (all of an intraday
 * day).
 */
public class CurveGraph extends View {

    /**
     * Holds the window (lastX, lastY), the items and the listener; setEqModel only stores it,
     * while updateModel also fills in the window.
     */
    private CurveGraphState eqModel;

    /** Shown ex-rights (除权): the unit sets it for sort index 0. */
    private boolean cq;

    /**
     * Set only by clear() and reset only by updateModel; while true, onDraw returns at once.
     */
    private boolean cleared;

    /**
     * These copy the window only when updateModel works it out and are -1 otherwise; onDraw reads
     * the state's window, not these fields.
     */
    private int visibleStart = -1;

    private int visibleEnd = -1;

    private WidthChangeListener widthChangeListener;

    private RecalAxisPosListener recalAxisPosListener;

    /**
     * Each draw method sets the style and colour before drawing, because the previous item leaves
     * them changed.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CurveGraph(Context context) {
        super(context);
    }

    public CurveGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurveGraphState getEqModel() {
        return eqModel;
    }

    public void setEqModel(CurveGraphState state) {
        eqModel = state;
    }

    /** Draws nothing until the next model. */
    public void clear() {
        cleared = true;
    }

    /** Forgets the window, so the next model works it out anew. */
    public void reset() {
        // reset may run before any model has been set.
        if (eqModel != null) {
            eqModel.setLastX(-1);
            eqModel.setLastY(-1);
        }
        visibleStart = -1;
        visibleEnd = -1;
    }

    public void drawCache() {
        invalidate();
    }

    public void setCQ(boolean cq) {
        this.cq = cq;
    }

    public boolean isCQ() {
        return cq;
    }

    public boolean isScrollable() {
        return getParent() instanceof CurveHorizontalScrollView;
    }

    public void setOnWidthChangeListener(WidthChangeListener listener) {
        widthChangeListener = listener;
    }

    public void setOnRecalAxisPosListener(RecalAxisPosListener listener) {
        recalAxisPosListener = listener;
    }

    public int getVisibleStart() {
        return visibleStart;
    }

    public void setVisibleStart(int visibleStart) {
        this.visibleStart = visibleStart;
    }

    public int getVisibleEnd() {
        return visibleEnd;
    }

    public void setVisibleEnd(int visibleEnd) {
        this.visibleEnd = visibleEnd;
    }

    /**
     * Takes the state; a state without a window gets the last points that fit (the whole day of an
     * intraday curve), and the unit is told. A window already set keeps its place and its value
     * range follows the data.
     */
    public void updateModel(CurveGraphState state) {
        eqModel = state;
        cleared = false;
        CurveListener listener = state.getListener();
        if (listener == null) {
            return;
        }
        // The width is handed over before the slot positions are asked for, so the slots returned
        // can follow the current width.
        listener.setWidth(getWidth());
        int[] slots = listener.getIndexes(state.getStartIndex());
        if (slots == null) {
            return;
        }
        int lastX = state.getLastX();
        int lastY = state.getLastY();
        boolean recalculated = false;
        // A window is filled in only when one end is -1. For example, 250 points and 80 slots give
        // [170, 250), and 50 points with 80 slots give [max(0, -30), 50) = [0, 50).
        if (lastX == -1 || lastY == -1) {
            lastY = listener.getLength();
            lastX = Math.max(0, lastY - slots.length);
            state.setLastX(lastX);
            state.setLastY(lastY);
            visibleStart = lastX;
            visibleEnd = lastY;
            recalculated = true;
        }
        // Every item gets the same window, passed once per item with that item's kind.
        for (int i = 0; i < state.getCount(); i++) {
            listener.setRange(lastX, lastY, state.getItemAt(i).getKind(), true);
        }
        invalidate();
        // The unit is told only when the window was just worked out, and only after the redraw has
        // been requested.
        if (recalculated && recalAxisPosListener != null) {
            recalAxisPosListener.onFinishRecalAxisPos();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in height alone does not notify the width listener.
        if (widthChangeListener != null && w != oldw) {
            widthChangeListener.onWidthChange(oldw, w);
        }
        // Without reset the old window would stay, because updateModel fills in a window only when
        // lastX or lastY is -1.
        if (eqModel != null && eqModel.getListener() != null) {
            reset();
            updateModel(eqModel);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cleared || eqModel == null) {
            return;
        }
        CurveListener listener = eqModel.getListener();
        int lastX = eqModel.getLastX();
        int lastY = eqModel.getLastY();
        // An empty or inverted window, such as lastX 5 with lastY 5, draws nothing.
        if (listener == null || lastX < 0 || lastY <= lastX) {
            return;
        }
        CurvePriceRange range = listener.getPriceRange();
        int[] xs = listener.getIndexes(eqModel.getStartIndex());
        if (range == null || xs == null) {
            return;
        }
        // The slot width is the gap between the first two x positions; for xs {0, 12, 24} it is
        // 12. A single slot spans the whole width.
        float slot = xs.length > 1 ? xs[1] - xs[0] : getWidth();
        for (int i = 0; i < eqModel.getCount(); i++) {
            CurveItemDescriptor item = eqModel.getItemAt(i);
            // An item that is not a CurveItemInfo is drawn as a line in opaque white.
            int type = item instanceof CurveItemInfo ? ((CurveItemInfo) item).getType() : CurveItemInfo.TYPE_LINE;
            int color = item instanceof CurveItemInfo ? ((CurveItemInfo) item).getValue(0) : 0xffffffff;
            int[] fields = item.getValueIndexes();
            // Candles need four fields, read as open, high and low followed by close; a candle
            // item with fewer falls through to the line drawer with fields[0].
            if (type == CurveItemInfo.TYPE_CANDLE && fields.length >= 4) {
                drawCandles(canvas, listener, fields, xs, slot, lastX, lastY, range);
            } else if (type == CurveItemInfo.TYPE_BAR) {
                drawBars(canvas, listener.getSeriesAt(fields[0]), xs, slot, lastX, lastY, range, color);
            } else {
                drawLine(canvas, listener.getSeriesAt(fields[0]), xs, slot, lastX, lastY, range, color);
            }
        }
    }

    /**
     * Maps the range's high to the top padding and its low to the bottom padding. With high 10,
     * low 0, height 100 and no padding, v = 7.5 gives 25. A flat range puts every value at
     * mid-height.
     */
    private float y(double v, CurvePriceRange range) {
        double span = range.getHigh() - range.getLow();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (float) (span == 0 ? h / 2 : (range.getHigh() - v) / span * h);
    }

    private void drawCandles(Canvas canvas, CurveListener listener, int[] fields, int[] xs, float slot, int lastX,
            int lastY, CurvePriceRange range) {
        CurveSeriesData open = listener.getSeriesAt(fields[0]);
        CurveSeriesData high = listener.getSeriesAt(fields[1]);
        CurveSeriesData low = listener.getSeriesAt(fields[2]);
        CurveSeriesData close = listener.getSeriesAt(fields[3]);
        if (open == null || high == null || low == null || close == null) {
            return;
        }
        // The loop stops at the window's end, at the last slot, or at the end of the close series,
        // whichever comes first.
        for (int k = lastX; k < lastY && k - lastX < xs.length && k < close.getValues().length; k++) {
            double o = open.getValues()[k];
            double c = close.getValues()[k];
            // A point with a NaN open or close is skipped, which leaves a gap.
            if (Double.isNaN(o) || Double.isNaN(c)) {
                continue;
            }
            float x = xs[k - lastX];
            float mid = x + slot / 2;
            // A candle whose close is at or above its open is drawn as an outline in one colour; a
            // lower close is drawn filled in another. The wick is drawn first through the slot's
            // middle.
            paint.setColor(c >= o ? 0xffff0000 : 0xff00ffff);
            paint.setStyle(c >= o ? Paint.Style.STROKE : Paint.Style.FILL);
            canvas.drawLine(mid, y(high.getValues()[k], range), mid, y(low.getValues()[k], range), paint);
            float top = y(Math.max(o, c), range);
            // The body is kept at least 1 pixel tall, so a candle whose open equals its close
            // still shows.
            float bottom = Math.max(top + 1, y(Math.min(o, c), range));
            // The 1-pixel inset on each side leaves a gap between neighbouring candles.
            canvas.drawRect(x + 1, top, x + slot - 1, bottom, paint);
        }
    }

    private void drawBars(Canvas canvas, CurveSeriesData series, int[] xs, float slot, int lastX, int lastY,
            CurvePriceRange range, int color) {
        if (series == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        double[] values = series.getValues();
        // The baseline is 0, or the range's low when that is above 0. A low of -5 puts the
        // baseline at 0, while a low of 3 puts it at the bottom edge.
        float zero = y(Math.max(range.getLow(), 0), range);
        for (int k = lastX; k < lastY && k - lastX < xs.length && k < values.length; k++) {
            if (Double.isNaN(values[k])) {
                continue;
            }
            float x = xs[k - lastX];
            // The right edge is at least x+2, so a slot narrower than 3 pixels still gets a bar 1
            // pixel wide.
            canvas.drawRect(x + 1, y(values[k], range), Math.max(x + 2, x + slot - 1), zero, paint);
        }
    }

    private void drawLine(Canvas canvas, CurveSeriesData series, int[] xs, float slot, int lastX, int lastY,
            CurvePriceRange range, int color) {
        if (series == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        double[] values = series.getValues();
        Path path = new Path();
        // The first valid point starts the path and later ones extend it, so the line joins
        // straight across skipped NaN points.
        boolean started = false;
        for (int k = lastX; k < lastY && k - lastX < xs.length && k < values.length; k++) {
            if (Double.isNaN(values[k])) {
                continue;
            }
            float x = xs[k - lastX] + slot / 2;
            float yv = y(values[k], range);
            if (started) {
                path.lineTo(x, yv);
            } else {
                path.moveTo(x, yv);
                started = true;
            }
        }
        canvas.drawPath(path, paint);
    }
}
