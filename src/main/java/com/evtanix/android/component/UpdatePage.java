package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.NavigateEvent;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

/**
 * An upgrade page of the file list: shows the list's tip (runtime parameter code 26); OK does the
 * page's upgrade step, and any button goes back.
 */
public abstract class UpdatePage extends PlainPageLayout implements View.OnClickListener {
    private TextView targetView;
    private String tipText;

    public UpdatePage(Context context) {
        super(context);
    }

    public UpdatePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TextView getTargetView(UpdatePage owner) {
        return owner.targetView;
    }

    protected static String getTipText(UpdatePage owner) {
        return owner.tipText;
    }

    /** What OK does before the page goes back. */
    protected abstract void onOk();

    /** Shows the tip on the page's thread (through the page's own text updater). */
    protected abstract void postText();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_ok) {
            onOk();
        }
        ServiceFacade.navigate(new NavigateEvent(NavigateEvent.BACK));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        targetView = (TextView) findViewById(R.id.update_tip);
        ((Button) findViewById(R.id.update_ok)).setOnClickListener(this);
    }

    /**
     * Code 26 carries the tip of the file list; it is shown on the page's thread.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getValueType() == 26 && param.getValue() != null) {
            tipText = param.getValue().toString();
            postText();
        }
    }
}
