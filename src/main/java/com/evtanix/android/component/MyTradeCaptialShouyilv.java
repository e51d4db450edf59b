/*
 * Shows yield statistics as eight label/value pairs. request() gets a URL from TradeCaptialManager
 * and sends a plain request only when that URL is not null. receive() lets the manager parse the
 * reply into a String array, then posts UpdateShouyilvTask to write it on the UI thread. The other
 * lifecycle and lock methods do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.R;

import unnamed.CachedItem;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.TradeCaptialManager;
import unnamed.UpdateShouyilvTask;

public class MyTradeCaptialShouyilv extends RelativeLayout implements PageLifecycle ,RequestChannel{
    /**
     * Parallel with valueIds: the label at index i belongs to the value at index i, so both arrays
     * must keep the same order and length of eight.
     */
    private static final int[] labelIds = {
        R.id.mycaptail_alltotal_label,
        R.id.mycaptail_securitiestotal_label,
        R.id.mycaptail_openprofit_label,
        R.id.mycaptail_todayprofit_label,
        R.id.mycaptail_winratio_label,
        R.id.mycaptail_positionratio_label,
        R.id.mycaptail_maxprofitone_label,
        R.id.mycaptail_cangweiqingqiu_label
    };
    private static final int[] valueIds = {
        R.id.mycaptail_alltotal_value,
        R.id.mycaptail_securitiestotal_value,
        R.id.mycaptail_openprofit_value,
        R.id.mycaptail_todayprofit_value,
        R.id.mycaptail_winratio_value,
        R.id.mycaptail_positionratio_value,
        R.id.mycaptail_maxprofitone_value,
        R.id.mycaptail_cangweiqingqiu_value
    };
    public MyTradeCaptialShouyilv(Context context) {
        super(context);
    }
    public MyTradeCaptialShouyilv(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }
    public MyTradeCaptialShouyilv(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 刷新数据
     * @param valueData
     */
    private void refreshData(final String[] valueData) {
        post(new UpdateShouyilvTask(this,valueData));
    }
    @Override
    public void onActivity() {
    }
    @Override
    public void onBackground() {
    }
    @Override
    public void onForeground() {
    }
    /**
     * 获取标签id数组
     * @return
     */
    public static int[] getLabelIds() {
        // Returns the shared array, not a copy.
        return labelIds;
    }
    /**
     * 获取数据id数组
     * @return
     */
    public static int[] getValueIds() {
        return valueIds;
    }
    @Override
    public void onPageFinishInflate() {
    }
    public int OnNotifyProcess(String param) {
    	return 0;
    }
    @Override
    public void onRemove() {
    }
    @Override
    public void receive(CachedItem item) {
        String[] valueData = TradeCaptialManager.getInstance().parseYieldStats(item);
        // A null parse result posts nothing, so the previously shown values stay.
        if (valueData != null) {
            refreshData(valueData);
        }
    }
    @Override
    public void request() {
        // A RequestException is logged, and any other exception is swallowed.
        try {
            String url = TradeCaptialManager.getInstance().buildYlfxUrl();
            if (url != null) {
                ServiceFacade.sendPlainRequest(
                        2254 ,
                        1310, 
                        InstanceIdPool.allocateId(this),
                        url);
            }
        } catch (RequestException e) {
        	e.printStackTrace();
		} catch(Exception e){}
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }
    @Override
    public void lock() {
    	
    }
    @Override
    public void unlock() {
    	
    }
}
