package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.GGDdeNavBarShowAlt;
import unnamed.GGDdeNavBarShowMain;
import unnamed.GGDdeNavBarTextUpdater;

/**
 * Title bar of the stocks' money-flow page (即时DDE 2246): the page's title, the DDE column the
 * table is sorted by and an arrow. A click drops down its container's column list; while it
 * shows, the arrow points up and the bar shows its alternate view.
 */
public class GGDdeNavigationBar extends LinearLayout implements View.OnClickListener {

    private View mainView;
    private View altView;
    private TextView textView;
    private ImageView arrowView;
    private GGDdeContainer container;

    public GGDdeNavigationBar(Context context) {
        super(context);
    }

    public GGDdeNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static View getMainView(GGDdeNavigationBar bar) {
        return bar.mainView;
    }

    public static View getAltView(GGDdeNavigationBar bar) {
        return bar.altView;
    }

    public static TextView getTextView(GGDdeNavigationBar bar) {
        return bar.textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mainView = findViewById(R.id.ggdde_main);
        altView = findViewById(R.id.ggdde_alt);
        textView = (TextView) findViewById(R.id.ggdde_text);
        arrowView = (ImageView) findViewById(R.id.ggdde_arrow);
        setOnClickListener(this);
    }

    public void setContainer(GGDdeContainer container) {
        this.container = container;
    }

    public void setText(String text) {
        post(new GGDdeNavBarTextUpdater(this, text));
    }

    public void setImageUp() {
        arrowView.setImageResource(R.drawable.arrow_up);
        post(new GGDdeNavBarShowAlt(this));
    }

    public void setImageDown() {
        arrowView.setImageResource(R.drawable.arrow_down);
        post(new GGDdeNavBarShowMain(this));
    }

    @Override
    public void onClick(View v) {
        if (container != null) {
            container.showPopup();
        }
    }
}
