/*
 * Shows a column of news entries in a list. onInitAttributes reads a column type attribute,
 * creates the adapter and the empty `items` list, and sets needLoad. The first onForeground after
 * that requests the column data through a ColumnInfoHandler. parseStruct turns the key-value
 * result into NewsItem objects, and status 2 copies them into the adapter. A row click sends a
 * show-frame request that carries the clicked NewsItem; the other lifecycle hooks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ColumnInfoHandler;
import unnamed.DataStruct;
import unnamed.InfoHandler;
import unnamed.KeyValueData;
import unnamed.NewsColumnAdapter;
import unnamed.NewsItem;
import unnamed.PageLifecycle;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.StyleableIds;

public class NewsColumn extends NewsBase implements AdapterView.OnItemClickListener, PageLifecycle {

    public static final String TAG = "NewsColumn";
    /**
     * Filled by parseStruct and copied into the adapter by refreshAdapter; it is created in
     * onInitAttributes, so both methods depend on that having run first.
     */
    private List items;
    private NewsColumnAdapter adapter;
    /**
     * Start time, in milliseconds, of the last request; onForeground compares it against a 300000
     * ms (five minute) interval.
     */
    private long lastLoadTime = 0;
    private int itemCount;
    /**
     * Set in onInitAttributes and cleared by the first onForeground that has a title, so the load
     * with a progress message happens only once.
     */
    protected boolean needLoad;
    protected int columnType;
    protected InfoHandler requester;

    public NewsColumn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewsColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsColumn(Context context) {
        this(context, null);
    }
    
    /**
     * Rebuilds the adapter from `items`. When `items` is empty the adapter is not cleared, so the
     * rows already shown stay on screen.
     */
    private void refreshAdapter(){
        if (items != null && items.size() > 0) {
            int size = items.size();
            adapter.clear();
            for (int i = 0; i < size; i++) {
                adapter.addItem((NewsItem)items.get(i));
            }
            
        }
    }
    
    /**
     * Ignores the URL and always returns 0.
     */
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    protected String getDataKey() {
        return TAG;
    }
    
    @Override
    public void onInfoStatusChanged(int status) {
        super.onInfoStatusChanged(status);
        switch (status) {
        // Status 2 is the only status that refreshes the rows; every other status only goes to the
        // superclass.
        case 2:
            refreshAdapter();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onInitAttributes(Context context, AttributeSet attrs) {
        super.onInitAttributes(context, attrs);
        if (context != null && attrs != null) {
            // The first attribute of NEWS_COLUMN_ATTRS is the column type, which is -1 when it is
            // not set.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    StyleableIds.NEWS_COLUMN_ATTRS);
            columnType = a.getInt(0, -1);
            a.recycle();
        }
        // This setup runs even when the view is built from code without attributes.
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new NewsColumnAdapter(this);

        setOnItemClickListener(this);
        setAdapter(adapter);
        items =new ArrayList();
        needLoad = true;
    }

    @Override
    protected void parseStruct(DataStruct data) {
        // Data of any other type is ignored and leaves `items` as it was.
        if (data instanceof KeyValueData) {
            KeyValueData keyValueData =(KeyValueData) data;
            String[] names = keyValueData.getStringArray("name");
            String[] todays = keyValueData.getStringArray("today");
            String[] urls = keyValueData.getStringArray("url");
            // The count drives the loop, so each array must hold at least itemCount entries.
            itemCount = keyValueData.getCount();
            

            NewsItem item;
            // The list is cleared only when the new data has rows, so an empty response keeps the
            // previous items.
            if (itemCount > 0) {
                items.clear();
            }
            // Collects each row's name so that all of them go to ServiceFacade.removeStockCodes in
            // one call after the loop.
            String stocks[] = new String[itemCount];
            for(int i = 0; i < itemCount; i++){
                item = new NewsItem();
                item.setUrl(urls[i]);
                item.setTitle(names[i]);
                item.setSummary(todays[i]);
                items.add(item);
                stocks[i] = names[i];
            }

            if (itemCount > 0) {
                ServiceFacade.removeStockCodes(stocks);
            }

        }
    }

    @Override
    public void lock() {
        
    }

    @Override
    public void onActivity() {
        
    }

    @Override
    public void onBackground() {
        
    }

    @Override
    public void onForeground() {
        // The first visit loads with a progress message. A later visit reloads without it only
        // once at least 300000 ms have passed: a load at time t followed by a visit at t+299999
        // does nothing, and a visit at t+300000 reloads.
        if(title != null && needLoad){
            needLoad = false;
            if(requester == null){
                requester = new ColumnInfoHandler();
            }
            // The time is taken before the request starts, so the interval is measured from the
            // start of the load.
            lastLoadTime = new Date().getTime();
            loadDataWithMessage(title, requester,"正在加载数据...");
        }else if(new Date().getTime() - lastLoadTime >= 300000L){
            // reload at most every five minutes
            lastLoadTime = new Date().getTime();
            loadData(title, requester);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Rejects positions outside the adapter's current rows.
        if(position >= 0 && adapter != null && adapter.getCount() > position){
            NewsItem item = adapter.getNewsItem(position);
            // Type 19 with a NewsItem payload is the param type and data class that NewsGroup and
            // NewsColumnLm check in their parseRuntimeParam.
            ShowFrameRequest request = new ShowFrameRequest(0, 2707);
            RequestParam param = new RequestParam(19, item);
            param.code = 2707;
            // build is called after code is assigned and before the param is attached to the
            // request.
            param.build();
            request.setParam(param);
            ServiceFacade.sendRequestMessage(request);
        }
    }

    @Override
    public void onPageFinishInflate() {
        
    }

    @Override
    public void onRemove() {
        
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        
        
    }

    @Override
    public void unlock() {
        
    }

}
