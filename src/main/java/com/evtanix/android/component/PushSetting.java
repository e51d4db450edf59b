/*
 * A one-row settings list that switches real-time push on or off. At construction the stored state
 * is read from the private preferences file push_setting.dat under open_push, defaulting to true.
 * Tapping the row flips pushEnabled, saves it, reports 1 or 0 to the communication statistics and
 * refreshes the adapter, then starts or stops PushService to match.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.plat.android.CommunicationService;

import unnamed.DebugLog;
import unnamed.PageLifecycle;
import unnamed.PushService;
import unnamed.PushSettingAdapter;
import unnamed.PushSettingItem;
import unnamed.RuntimeParam;

public class PushSetting extends ListView implements AdapterView.OnItemClickListener, PageLifecycle {

	public static final String STR_RESTYPE_PUSH_SETTING = "push_setting.dat";
	public static final String OPEN_PUSH = "open_push";
    private PushSettingAdapter settingAdapter;
    /**
     * The only item, so position 0 in onItemClick is the switch row.
     */
    private final PushSettingItem[] settingItems = new PushSettingItem[] {
    		new PushSettingItem(this,"实时通知", "开启或关闭实时通知") };
    private boolean pushEnabled;

    public PushSetting(Context context) {
        super(context);
        initialize();
    }

    public PushSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PushSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private final void initialize() {
    	// True is the fallback; getPushSwitcherState below overwrites it with the stored value.
    	pushEnabled = true;
        settingAdapter = new PushSettingAdapter(this);
        this.setAdapter(settingAdapter);
        settingAdapter.updateItems(settingItems);
        setOnItemClickListener((AdapterView.OnItemClickListener) this);
        // 2 is AbsListView.CHOICE_MODE_MULTIPLE.
        setChoiceMode(2);
        getPushSwitcherState();
    }

    // Static accessor for the push switch state.
    public static boolean isPushEnabled(PushSetting setting) {
        return setting.pushEnabled;
    }
    
    private void saveSetting() {
		Context ctx = this.getContext();
		SharedPreferences sPreference = ctx.getSharedPreferences(STR_RESTYPE_PUSH_SETTING, Context.MODE_PRIVATE);
		if(sPreference!=null){
			SharedPreferences.Editor edt = sPreference.edit();
			// The statistics push state is updated together with the saved flag, 1 when push is on
			// and 0 when off.
			edt.putBoolean(OPEN_PUSH, pushEnabled);
			if (pushEnabled) {
			    CommunicationService.getInstance().getStatistics().setPushState(1);
			}
			else {
			    CommunicationService.getInstance().getStatistics().setPushState(0);
			}
			// commit writes synchronously, so the new value is stored before applyPushState runs.
			edt.commit();
			settingAdapter.updateItems(settingItems);
		}
	}
    
    public boolean getPushSwitcherState(){
		boolean ret = true;
		Context ctx = this.getContext();
		SharedPreferences sPreference = ctx.getSharedPreferences(STR_RESTYPE_PUSH_SETTING, Context.MODE_PRIVATE);
		if(sPreference!=null){
			// Keeps pushEnabled in step with the stored flag; if no preferences object is
			// returned, the method still returns true but pushEnabled is left as it was.
			ret =  sPreference.getBoolean(OPEN_PUSH, true);
			pushEnabled = ret;
		}
		else{
			DebugLog.logError("PushService","can't get Push status! error------");
		}
		return ret;
	}
    
    private void applyPushState() {
        if (pushEnabled) {
            PushService.getInstance().startPush();
        }
        else {
            PushService.getInstance().stopPush();
        }
    }

	@Override
	public void onItemClick(AdapterView parent, View v, int position,
			long id) {
		// Only the first row toggles, and only when its view is a LinearLayout.
		if (position == 0 && v instanceof LinearLayout) {
            pushEnabled = !pushEnabled;
            saveSetting();
            applyPushState();
        }
	}
	
	public int OnNotifyProcess(String message) {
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
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam runtimeparam) {
	}
	
	@Override
	public void unlock() {
	}

}
