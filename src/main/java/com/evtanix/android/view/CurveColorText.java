package com.evtanix.android.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.CurveColorSeries;
import unnamed.CurveItem;
import unnamed.SetSpannedTextTask;

/**
 * A text line of a curve unit: the items of its CurveColorSeries, each as its name in the name
 * colour (the item's start index) and its value in the value colour (its end index).
 */
public class CurveColorText extends TextView {

    private CurveColorSeries eqModel;

    /** Whether the values shown are those of the last point (no cursor on the curve). */
    private boolean curCursorAtLast;

    public CurveColorText(Context context) {
        super(context);
    }

    public CurveColorText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurveColorSeries getEqModel() {
        return eqModel;
    }

    public void setEqModel(CurveColorSeries eqModel) {
        this.eqModel = eqModel;
    }

    public void setCurCursorAtLast(boolean atLast) {
        curCursorAtLast = atLast;
    }

    public boolean isCurCursorAtLast() {
        return curCursorAtLast;
    }

    /** The items as coloured text; lines of a value are split at "<br>". */
    protected Spanned buildText(CurveColorSeries model) {
        StringBuilder html = new StringBuilder();
        int count = model.getItemCount();
        for (int i = 0; i < count; i++) {
            CurveItem item = model.getItem(i);
            if (item == null) {
                continue;
            }
            if (html.length() > 0) {
                html.append("&nbsp;&nbsp;");
            }
            if (item.getName() != null) {
                html.append(font(item.getStartIndex())).append(Html.escapeHtml(item.getName())).append(":</font>");
            }
            if (item.getValue() != null) {
                html.append(font(item.getEndIndex())).append(item.getValue()).append("</font>");
            }
        }
        return Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_LEGACY);
    }

    private static String font(int color) {
        return String.format("<font color=\"#%06x\">", color & 0xffffff);
    }

    /** Shows the model's items (on the UI thread). */
    public void updateModel(CurveColorSeries model) {
        eqModel = model;
        if (model == null) {
            return;
        }
        post(new SetSpannedTextTask(this, buildText(model)));
    }
}
