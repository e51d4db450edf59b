package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.FontSettingItemClickListener;
import unnamed.SharedPrefs;

/**
 * News font size setting: one row per size, in the order of the sizes the news browser knows
 * (0 smaller, 1 normal, 2 larger, 3 largest). The row clicked is saved as news_font_size in
 * _sp_font_size, which the browser follows.
 */
public class FontSettingLayout extends LinearLayout {

    private ListView sizeList;

    public FontSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks the row of the saved size (normal when none is saved).
     */
    public static void applyFontSize(FontSettingLayout layout) {
        int size = SharedPrefs.getInt(layout.getContext(), "_sp_font_size", "news_font_size", 1);
        layout.sizeList.setItemChecked(size, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sizeList = (ListView) findViewById(R.id.font_size_list);
        sizeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        sizeList.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.font_size_names)));
        sizeList.setOnItemClickListener(new FontSettingItemClickListener(this));
        applyFontSize(this);
    }
}
