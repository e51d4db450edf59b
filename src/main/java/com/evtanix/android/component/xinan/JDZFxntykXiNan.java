/*
 * A page with four buttons and a FloatImageText that wraps a string resource around a bitmap
 * placed at the top-left corner. The host's onPageFinishInflate call binds the views. After that,
 * the sign, consult and service clicks each send a DataMessage for frame 2728 with request ids
 * 2730, 2732 and 2602, and the back button posts RefreshEvent(1).
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.AppHelper;
import unnamed.DataMessage;
import unnamed.PageView;
import unnamed.RefreshEvent;
import unnamed.RequestBundle;

public class JDZFxntykXiNan extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, PageView{
    private Button backButton;
    private Button signButton;
    private Button consultButton;
    private Button serviceButton;
    
    private FloatImageText infoText;
    public JDZFxntykXiNan(Context context){
        super(context);
    }
    
    public JDZFxntykXiNan(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    private void bindViews(){
        backButton = (Button) findViewById(2131100244);
        signButton = (Button) findViewById(2131100248);
        consultButton = (Button) findViewById(2131100249);
        serviceButton = (Button) findViewById(2131100250);
        infoText = (FloatImageText) findViewById(2131100246);
        // Setting the text and image triggers a new measure pass, which wraps the text around the
        // image.
        infoText.setText(getResources().getString(2131296495));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2130837723);
        // Passing (0, 0) yields a rectangle with right and bottom 0, which FloatImageText grows to
        // the bitmap's scaled size.
        infoText.setImageBitmap(bitmap, 0, 0);
        serviceButton.setOnClickListener(this);
        consultButton.setOnClickListener(this);
        signButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }
    
    @Override
    public void parseRuntimeParam(RequestBundle param){
    }
    
    public int OnNotifyProcess(String contents){
        return 0;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id){}
    
    @Override
    public void onClick(View view){
        int id = view.getId();
        // The message is built for every click, though the back button and unknown ids never send
        // it.
        DataMessage home = new DataMessage(0, 2728);
        switch (id) {
        case 2131100248:
            home.setRequestId(2730);
            AppHelper.sendDataMessage(home);
            break;
        case 2131100249:
            home.setRequestId(2732);
            AppHelper.sendDataMessage(home);
            break;
        case 2131100250:
            home.setRequestId(2602);
            AppHelper.sendDataMessage(home);
            break;
            
        // The back button id and event match those in JDZCpylbXiNan.
        case 2131100244:
            AppHelper.sendEvent(new RefreshEvent(1));
            break;
        default:
            break;
        }
    }

    @Override
    public void onPageFinishInflate() {
        // bindViews needs the child views inflated; a missing one makes findViewById return null
        // and the calls that follow throw.
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void onForeground() {
        
    }

    @Override
    public void onRemove() {
        
    }

    @Override
    public void onActivity() {
        
    }

    @Override
    public void onBackground() {
        
    }

    @Override
    public void lock() {
        
    }

    @Override
    public void unlock() {
        
    }
}
