package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the portrait layout (BaseTabActivity's content view). It holds the page container
 * content_ll, the sliding space slidetab, the drawer slidedraw and the tab bar tab_ll.
 */
public class HexinBaseLayout extends LinearLayout {

    public HexinBaseLayout(Context context) {
        super(context);
    }

    public HexinBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
