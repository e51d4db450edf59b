package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Room kept free for the sliding drawer's handle. Padding mode 2 (drawer shown or open) keeps the
 * space at its layout size; mode 1 (drawer hidden or closed) gives the space back to the page.
 */
public class AndroidSlidingSpace extends View {

    private int paddingMode = 0;

    public AndroidSlidingSpace(Context context) {
        super(context);
    }

    public AndroidSlidingSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaddingMode(int mode) {
        // Repeated calls with the same mode change nothing.
        if (paddingMode != mode) {
            paddingMode = mode;
            if (mode == 2) {
                setVisibility(View.VISIBLE);
            } else if (mode == 1) {
                setVisibility(View.GONE);
            }
        }
    }
}
