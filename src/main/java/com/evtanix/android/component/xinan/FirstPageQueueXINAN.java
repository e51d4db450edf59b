/*
 * Once its XML children are inflated, this RelativeLayout reads an ad-time record from settings,
 * parses it as a millisecond timestamp and compares it with the current time, then inflates a
 * layout resource and adds it as a child that fills the whole container.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.SettingsReader;

public class FirstPageQueueXINAN extends RelativeLayout {

    public FirstPageQueueXINAN(Context context) {
        super(context);
    }

    public FirstPageQueueXINAN(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageQueueXINAN(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Twelve hours in milliseconds: 12 × 3,600,000 = 43,200,000.
     */
    private long adIntervalMillis = 43200000;   // 半天
    private String readAdTime(Context context){
        return SettingsReader.getString(context, "_sp_ad_time_record", "ad_time");
    }
    private boolean isAdVerified(Context context){
        return SettingsReader.getBoolean(context, "_sp_ad_time_record", "ad_verify", false);
    }
    
    private ScheduledExecutorService scheduler = null;
    private long refreshPeriod = 15;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    private int retryCount = 0;
    
    private View adView;
    
    private boolean running = false;
    private boolean verified = false;
    
    private void setupAdView(){
        isAdVerified(getContext());
        final String value = readAdTime(getContext());
        if(value != null){
            long time = 0;
            // A stored value that is not a valid long falls back to 0, which is earlier than any
            // current time.
            try {
                time = Long.parseLong(value);
            } catch (NumberFormatException e) {
                time = 0;
                e.printStackTrace();
            }
            
            Long new_time = new Date().getTime();
            // True when the stored time has already passed, or lies no more than adIntervalMillis
            // ahead of now.
            if( time < new_time || time - new_time <= adIntervalMillis ){
            }
        }
        
        adView = inflate(getContext(), 2130903155, null);
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super.onFinishInflate, so the inflated view is added after any children
        // declared in XML.
        setupAdView();
    }

}
