package com.evtanix.android.view;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;

import unnamed.CurveColorSeries;
import unnamed.FloaterTextSetter;

/**
 * The box that follows the cursor: the left one shows the values of the point under the cursor
 * and moves along x, the right one shows the price at the cursor's height and moves along y
 * (location 1 above the middle line, 2 below it).
 */
public class CurveFloater extends CurveColorText {

    private int textLineNum = 1;

    private int floaterLocation;

    public CurveFloater(Context context) {
        super(context);
    }

    public CurveFloater(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextLineNum(int lines) {
        textLineNum = lines;
        setMaxLines(lines);
    }

    public int getTextLineNum() {
        return textLineNum;
    }

    public void setfloaterLocation(int location) {
        floaterLocation = location;
    }

    public int getFloaterLocation() {
        return floaterLocation;
    }

    @Override
    public void updateModel(CurveColorSeries model) {
        setEqModel(model);
        if (model == null) {
            return;
        }
        Spanned text = buildText(model);
        post(new FloaterTextSetter(this, text));
    }

    /** Moves the box to x, kept inside its parent. */
    public void startScroll(int x, int y) {
        int parentWidth = getParent() instanceof android.view.View ? ((android.view.View) getParent()).getWidth() : 0;
        int left = x;
        if (parentWidth > 0 && left + getWidth() > parentWidth) {
            left = Math.max(0, x - getWidth());
        }
        setTranslationX(left - getLeft());
    }

    /** Moves the box so it is centred on y, kept between 0 and maxY. */
    public void startScrollY(int y, int x, int maxY) {
        int top = y - getHeight() / 2;
        if (top + getHeight() > maxY) {
            top = maxY - getHeight();
        }
        if (top < 0) {
            top = 0;
        }
        setTranslationY(top - getTop());
    }
}
