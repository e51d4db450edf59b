package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the landscape layout: LandscapeActivity empties it and adds the current page, filling it.
 */
public class HexinLandBaseLayout extends FrameLayout {

    public HexinLandBaseLayout(Context context) {
        super(context);
    }

    public HexinLandBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
