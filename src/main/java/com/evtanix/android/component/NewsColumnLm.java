/*
 * Wraps a NewsGroup in a linear-layout page. After inflation it looks up the content container and
 * the NewsGroup child, and it passes foreground, background and removal on to the group. When a
 * runtime param carries a NewsItem, it shows the item's title and hands the item's URL to the
 * group.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.NewsItem;
import unnamed.PageLifecycle;
import unnamed.RuntimeParam;

public class NewsColumnLm extends LinearLayout implements PageLifecycle {

    /**
     * Stays null until onPageFinishInflate binds it, which is why every forwarding call checks it.
     */
    private NewsGroup newsGroup;
    private View contentView;
    
    public NewsColumnLm(Context context) {
        super(context);
    }
    
    public NewsColumnLm(Context cotext, AttributeSet attrs){
        super(cotext, attrs);
    }

    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void lock() {
        
    }

    @Override
    public void onActivity() {
        
    }

    @Override
    public void onBackground() {
        if(newsGroup != null){
            newsGroup.onBackground();
        }
    }

    @Override
    public void onForeground() {
        if(newsGroup != null){
            newsGroup.onForeground();
        }
    }

    @Override
    public void onPageFinishInflate() {
        bindViews();
    }
    
    /**
     * The cast fails if the view with the id news_group is not a NewsGroup.
     */
    private void bindViews(){
        contentView = findViewById(R.id.content_container);
        newsGroup = (NewsGroup) findViewById(R.id.news_group);
    }
    

    @Override
    public void onRemove() {
        if(newsGroup != null){
            newsGroup.onRemove();
        }
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only NewsItem data is handled; any other data is ignored.
        Object data = param.getData();
        if(data instanceof NewsItem){
            NewsItem item = (NewsItem) data;
            // Requires onPageFinishInflate to have bound contentView first.
            View textView = contentView.findViewById(R.id.label_text);
            if(textView instanceof TextView){
                ((TextView)textView).setText(item.getTitle());
            }
            if(newsGroup != null){
                // The same param object is reused: the item's URL is set on it and it is passed on
                // to the group.
                param.setUrl(item.getUrl());
                newsGroup.parseRuntimeParam(param);
            }
        }
    }

    @Override
    public void unlock() {
        
    }

}
