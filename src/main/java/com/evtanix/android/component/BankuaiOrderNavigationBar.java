package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.RuntimeParam;
import unnamed.Credentials;

/**
 * The title bar of a sector's constituents (2221): the sector's name, and the button that turns
 * to the sector's stocks by money flow (the container's gotoFrame).
 */
public class BankuaiOrderNavigationBar extends RelativeLayout implements View.OnClickListener, PlainPageLifecycle {

    private BanKuaiGGContainer container;
    private TextView titleView;
    private Button gotoButton;

    public BankuaiOrderNavigationBar(Context context) {
        super(context);
    }

    public BankuaiOrderNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
        gotoButton = (Button) findViewById(R.id.goto_button);
        gotoButton.setOnClickListener(this);
    }

    public void setmContainer(BanKuaiGGContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        if (v == gotoButton && container != null) {
            container.gotoFrame();
        }
    }

    /** Shows the sector the page is opened with (runtime param 1). */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getType() == 1 && param.getValue() instanceof Credentials) {
            titleView.setText(((Credentials) param.getValue()).name);
        }
    }
}
