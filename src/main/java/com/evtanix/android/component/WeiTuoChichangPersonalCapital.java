/*
 * Shows a capital summary panel with fourteen value text views and three currency buttons for RMB,
 * HKD and dollar. After inflation, findViews binds the views and registers the panel with
 * InstanceIdPool to get the session id that every request carries. request() and each button click
 * send a plain request whose control string ends in a currency code. receive hands
 * ControlDataEvent replies to a CapitalViewUpdater posted to the UI queue. Clicks also post the
 * currency symbol to CapitalLabelSuffixUpdater, and onRemove releases the registration made at
 * inflation.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AccountInfo;
import unnamed.CapitalLabelSuffixUpdater;
import unnamed.CapitalViewUpdater;
import unnamed.Credentials;
import unnamed.ControlDataEvent;
import unnamed.CachedItem;
import unnamed.InstanceIdPool;
import unnamed.ModuleManager;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.PageParam;
import unnamed.RequestException;
import unnamed.RequestMessage;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

public class WeiTuoChichangPersonalCapital extends RelativeLayout implements View.OnClickListener,
        PageLifecycle, RequestChannel{

    private TextView firstValue;
    private TextView secondValue;
    private TextView thirdValue;
    private TextView fourthValue;
    private TextView fifthValue;
    private TextView sixthValue;
    private TextView seventhValue;
    private TextView eighthValue;
    private TextView ninthValue;
    private TextView tenthValue;
    private TextView eleventhValue;
    private TextView twelfthValue;
    private TextView thirteenthValue;
    private TextView fourteenthValue;
    private Button rmbButton;
    private Button hkdButton;
    private Button dollarButton;
    /**
     * Set by InstanceIdPool.allocateId in findViews; if allocation throws it keeps the int default
     * 0, and requests still go out with that value.
     */
    private int sessionId;
    
    /**
     * The currency code is appended directly, so the HKD button sends
     * "ctrlcount=1\nctrlid_0=1021\nctrlvalue_0=1".
     */
    private String requestPrefix = "ctrlcount=1\nctrlid_0=1021\nctrlvalue_0=";
    /**
     * The three codes pair by position with the three symbols below: "0" with ¥, "1" with HK$, "2"
     * with $.
     */
    private String rmbCode = "0";
    private String hkdCode = "1";
    private String dollarCode = "2";
    private String rmbSymbol = "\uffe5";
    private String hkdSymbol = "HK$";
    private String dollarSymbol = "$";

    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoChichangPersonalCapital(Context context) {
        super(context);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Child views exist only once inflation has finished, so findViews must run here and not in a
     * constructor; a panel built in code without inflation never binds its views or gets a session
     * id.
     */
    protected void onFinishInflate() {
    	findViews();
    	super.onFinishInflate();
    }
    
    private void findViews(){
        rmbButton = (Button) findViewById(R.id.rmb_btn);
        rmbButton.setOnClickListener(this);
        hkdButton = (Button) findViewById(R.id.hkd_btn);
        hkdButton.setOnClickListener(this);
        dollarButton = (Button) findViewById(R.id.dollar_btn);
        dollarButton.setOnClickListener(this);
        firstValue = (TextView) findViewById(R.id.first_value);
        secondValue = (TextView) findViewById(R.id.second_value);
        thirdValue = (TextView) findViewById(R.id.third_value);
        fourthValue = (TextView) findViewById(R.id.fourth_value);
        fifthValue = (TextView) findViewById(R.id.fifth_value);
        sixthValue = (TextView) findViewById(R.id.sixth_value);
        seventhValue = (TextView) findViewById(R.id.seventh_value);
        eighthValue = (TextView) findViewById(R.id.eighth_value);
        ninthValue = (TextView) findViewById(R.id.ninth_value);
        tenthValue = (TextView) findViewById(R.id.tenth_value);
        eleventhValue = (TextView) findViewById(R.id.eleventh_value);
        twelfthValue = (TextView) findViewById(R.id.twelfth_value);
        thirteenthValue = (TextView) findViewById(R.id.thirteenth_value);
        fourteenthValue = (TextView) findViewById(R.id.fourteenth_value);
        // Registration happens only after every view is bound; a RequestException is printed and
        // otherwise ignored.
        try {
            sessionId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    @Override
	public void receive(CachedItem data) {
		// Only ControlDataEvent items are handled and every other CachedItem is dropped; View.post
		// queues the updater on this view's UI thread so the text views are changed there.
		if (data instanceof ControlDataEvent) {
            post(new CapitalViewUpdater(this, data));
		}
		
	}

    /**
     * Ignores the message and always returns 0.
     */
    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * Static accessors return the bound views, or null before onFinishInflate; passing a null
     * panel throws NullPointerException.
     */
    public static TextView getFirstValue(WeiTuoChichangPersonalCapital caital) {
        return caital.firstValue;
    }

    public static TextView getSecondValue(WeiTuoChichangPersonalCapital caital) {
        return caital.secondValue;
    }

    public static TextView getThirdValue(WeiTuoChichangPersonalCapital caital) {
        return caital.thirdValue;
    }

    public static TextView getFourthValue(WeiTuoChichangPersonalCapital caital) {
        return caital.fourthValue;
    }

    public static TextView getFifthValue(WeiTuoChichangPersonalCapital caital) {
        return caital.fifthValue;
    }

    public static TextView getSixthValue(WeiTuoChichangPersonalCapital caital) {
        return caital.sixthValue;
    }

    public static TextView getSeventhValue(WeiTuoChichangPersonalCapital caital) {
        return caital.seventhValue;
    }

    public static TextView getEighthValue(WeiTuoChichangPersonalCapital caital) {
        return caital.eighthValue;
    }

    public static TextView getNinthValue(WeiTuoChichangPersonalCapital caital) {
        return caital.ninthValue;
    }

    public static TextView getTenthValue(WeiTuoChichangPersonalCapital caital) {
        return caital.tenthValue;
    }

    public static TextView getEleventhValue(WeiTuoChichangPersonalCapital caital) {
        return caital.eleventhValue;
    }

    public static TextView getTwelfthValue(WeiTuoChichangPersonalCapital caital) {
        return caital.twelfthValue;
    }

    public static TextView getThirteenthValue(WeiTuoChichangPersonalCapital caital) {
        return caital.thirteenthValue;
    }

    public static TextView getFourteenthValue(WeiTuoChichangPersonalCapital caital) {
        return caital.fourteenthValue;
    }

    @Override
    public void request() {
        requestByRefresh(rmbCode);
    }

    @Override
    public void onClick(View v) {
        // Each branch sends the refresh with its code first and then queues the label symbol; for
        // example the dollar button sends the prefix plus "2" and posts "$".
        if (v.getId() == R.id.rmb_btn) {
            requestByRefresh(rmbCode);
            showCurrencyHint(R.id.rmb_btn, rmbSymbol);
        } else if (v.getId() == R.id.hkd_btn) {
            requestByRefresh(hkdCode);
            showCurrencyHint(R.id.hkd_btn, hkdSymbol);
        } else if (v.getId() == R.id.dollar_btn) {
            requestByRefresh(dollarCode);
            showCurrencyHint(R.id.dollar_btn, dollarSymbol);
        }
    }
    
    /**
     * Returns true only when the text parses to exactly -1.0, such as "-1" or "-1.00"; null, "--"
     * or other text that is not a number returns false.
     */
    public boolean isUselessData(String data) {
        boolean isUseless = false;
        if (null != data) {
            try {
                if (Double.parseDouble(data) == -1.0) {
                    isUseless = true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return isUseless;
    }
    
    /**
     * Only the symbol reaches the posted CapitalLabelSuffixUpdater; the button id is not passed
     * on.
     */
    private void showCurrencyHint(int currencyButton, String currencySymbol) {
        post(new CapitalLabelSuffixUpdater(this, currencySymbol));
    }

    /**
     * Sends through sendPlainRequest with the numbers 2605 and 20513 and this panel's sessionId;
     * the code is appended to requestPrefix without any check.
     */
    public void requestByRefresh(String code) {
        ServiceFacade.sendPlainRequest(2605,
                20513, sessionId, requestPrefix + code);
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void onForeground() {
        // Sends only when the account has credentials, otherwise nothing. The PageParam carries
        // the user id and account code with key 2607, set to 2682 for an HK account and 2604
        // otherwise, wrapped as RequestParam 21.
        AccountInfo actInfo = ModuleManager.getFrame().getAccountInfo();
        if(actInfo.getCredentials() != null){
            Credentials credentials = actInfo.getCredentials();
            RequestMessage req = new RequestMessage(1, 2607, 
                    (byte) 1, 0);
            PageParam parr = new PageParam(credentials.userId, credentials.accountCode);
            if(actInfo.isHkAccount()){
                parr.setValue(2607, 2682);
            } else{
                parr.setValue(2607, 2604);
            }
            req.addParam(new RequestParam(21,  parr));
            ServiceFacade.sendMessage(req);
        }
    }
    
    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {
        // Undoes the InstanceIdPool registration made in findViews.
        InstanceIdPool.unregister(this);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }
}
