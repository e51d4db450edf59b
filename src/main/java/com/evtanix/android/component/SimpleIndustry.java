package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.SimpleIndustryRefreshTask;

/**
 * The industries' page (行业, frame 2798): a strip of the leading industries (their name over
 * their change, in the change's colour) above the industries' board
 * ({@link StockListBoardSimpleIndustry}), which hands the strip its first rows.
 */
public class SimpleIndustry extends LinearLayout {

    private LinearLayout strip;

    public SimpleIndustry(Context context) {
        super(context);
    }

    public SimpleIndustry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        strip = (LinearLayout) findViewById(R.id.industry_top);
    }

    /** names[i] = {name, change}, colors[i] = {the change's colour}; shown on the UI thread. */
    public void showTop(String[][] names, int[][] colors) {
        post(new SimpleIndustryRefreshTask(this, names, colors));
    }

    public static void updateData(SimpleIndustry industry, String[][] names, int[][] colors) {
        LinearLayout strip = industry.strip;
        strip.removeAllViews();
        for (int i = 0; i < names.length; i++) {
            TextView cell = new TextView(industry.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(names[i][0] + "\n" + names[i][1]);
            cell.setTextColor(colors[i][0]);
            strip.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public LinearLayout getStrip() {
        return strip;
    }
}
