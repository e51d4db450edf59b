/*
 * Shows a capital summary whose values come from DataMessage replies for one chosen currency.
 * receive collects strings and colors for seven data ids in fieldIds order, then posts a
 * CapitalDataRefresher that calls applyValues; fillValues writes each slot into a fixed text view
 * and shows "--" for a -1 value. currencyType holds the currency whose constant is appended to
 * every request. changeCurrencyStyle sets it, queues the matching label refresher and requests
 * again. The panel registers with InstanceIdPool at inflation and unregisters in onRemove, and a
 * setting can hide four rows.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AccountInfo;
import unnamed.CapitalDataRefresher;
import unnamed.CapitalLabelsDollarRefresher;
import unnamed.CapitalLabelsHkdRefresher;
import unnamed.CapitalLabelsRmbRefresher;
import unnamed.CapitalLabelsRmbUpdater;
import unnamed.CachedItem;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.ModuleManager;
import unnamed.PageLifecycle;
import unnamed.PageParam;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RequestMessage;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

public class WeiTuoChichangPersonalCapitalCommon extends RelativeLayout implements PageLifecycle,
        RequestChannel {

    /**币种人民币**/
    public static final int CURRENCY_RMB = 2012;
    /**币种美元**/
    public static final int CURRENCY_DOLLAR = 2013;
    /**币种港币**/
    public static final int CURRENCY_GANGBI = 2014;

    // Data ids read from the reply, in the order fillValues handles them
    private static final int fieldIds[] = {
        36622, 36623, 36624, 36628, 36629, 36625, 36626
    };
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
    /**
     * Stays 0 if InstanceIdPool.allocateId throws during findViews.
     */
    private int sessionId;

    private String requestPrefix = "reqctrl=";
    /**
     * Starts at RMB, so request() asks for "reqctrl=2012" until changeCurrencyStyle picks another
     * currency.
     */
    private int currencyType = CURRENCY_RMB;

    public WeiTuoChichangPersonalCapitalCommon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeiTuoChichangPersonalCapitalCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoChichangPersonalCapitalCommon(Context context) {
        super(context);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    protected void onFinishInflate() {
        findViews();
        super.onFinishInflate();
    }

    private void findViews() {
        // Read once at inflation with default 0; a later change to the setting has no effect on a
        // panel that is already inflated.
        int isGuojin = ServiceFacade.getSettings().getIntValue(
                "is_guojin", 0);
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
        // Only the value 10000 hides rows nine, ten, thirteen and fourteen. fillValues still
        // writes rows nine and thirteen, so their text changes while they stay hidden.
        if (isGuojin == 10000) {
            thirteenthValue.setVisibility(View.GONE);
            fourteenthValue.setVisibility(View.GONE);
            ninthValue.setVisibility(View.GONE);
            tenthValue.setVisibility(View.GONE);
        }
        try {
            sessionId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(CachedItem data) {
        // values[i] and colors[i] both come from fieldIds[i], so an index means the same data id
        // in both arrays and in fillValues. Either array may be null when the message lacks that
        // id.
        if (data instanceof DataMessage) {
            DataMessage dataMessage = (DataMessage) data;
            int fieldLen = fieldIds.length;
            String values[][] = new String[fieldLen][];
            int colors[][] = new int[fieldLen][];
            for (int i = 0; i < fieldLen; i++) {
                values[i] = dataMessage.getStrings(fieldIds[i]);
                colors[i] = dataMessage.getColors(fieldIds[i]);
            }
            post(new CapitalDataRefresher(this, values, colors));
        }
    }

    /**
     * Static entry point that lets outside code reach the private fillValues.
     */
    public static void applyValues(WeiTuoChichangPersonalCapitalCommon common, String[][] values,
            int[][] colors) {
        common.fillValues(values, colors);
    }

    /**
     * 填充数据
     * 
     * @param value
     * @param color
     */
    private void fillValues(String value[][], int color[][]) {
        // Each slot starts as Color.BLACK and takes only the first string and first color of its
        // arrays. A slot is skipped when its strings are null or empty, or when the whole color
        // array is null or empty, so that view keeps its old text and color.
        int len = value.length;
        for (int i = 0; i < len; i++) {
            int colorValue = Color.BLACK;
            // Indexing color[i] requires the color array to have at least as many slots as value.
            if (value[i] != null && value[i].length > 0 && color != null && color.length > 0) {
                // 有颜色信息获取颜色
                if (color[i] != null && color[i].length > 0 && color[i][0] != -1) {
                    colorValue = color[i][0];
                }

                // Slot to view: 0 to ninth, 1 to eleventh, 2 to thirteenth, 3 to first, 4 to
                // third, 5 to fifth, 6 to seventh. For example slot 3 with "1234.56" and color
                // 0xFFFF0000 shows red 1234.56 in firstValue, while slot 0 with "-1" shows "--"
                // there and keeps the earlier color.
                switch (i) {
                    case 0:
                        if (isUselessData(value[i][0])) {
                            ninthValue.setText("--");
                        } else {
                            ninthValue.setText(value[i][0]);
                            ninthValue.setTextColor(colorValue);
                        }
                        break;
                    case 1:
                        if (isUselessData(value[i][0])) {
                            eleventhValue.setText("--");
                        } else {
                            eleventhValue.setText(value[i][0]);
                            eleventhValue.setTextColor(colorValue);
                        }
                        break;
                    case 2:
                        if (isUselessData(value[i][0])) {
                            thirteenthValue.setText("--");
                        } else {
                            thirteenthValue.setText(value[i][0]);
                            thirteenthValue.setTextColor(colorValue);
                        }
                        break;
                    case 3:
                        if (isUselessData(value[i][0])) {
                            firstValue.setText("--");
                        } else {
                            firstValue.setText(value[i][0]);
                            firstValue.setTextColor(colorValue);
                        }
                        break;
                    case 4:
                        if (isUselessData(value[i][0])) {
                            thirdValue.setText("--");
                        } else {
                            thirdValue.setText(value[i][0]);
                            thirdValue.setTextColor(colorValue);
                        }
                        break;
                    case 5:
                        if (isUselessData(value[i][0])) {
                            fifthValue.setText("--");
                        } else {
                            fifthValue.setText(value[i][0]);
                            fifthValue.setTextColor(colorValue);
                        }
                        break;
                    case 6:
                        if (isUselessData(value[i][0])) {
                            seventhValue.setText("--");
                        } else {
                            seventhValue.setText(value[i][0]);
                            seventhValue.setTextColor(colorValue);
                        }
                        break;
                    // Reached only for indices beyond six, which the seven entries of fieldIds
                    // never produce.
                    default:
                        break;
                }
            }
        }

    }

    /**
     * 重置为初始值
     */
    public void resetValues() {
        // Resets the seven views that fillValues writes; text colors are left as they were.
        ninthValue.setText("--");
        eleventhValue.setText("--");
        thirteenthValue.setText("--");
        firstValue.setText("--");
        thirdValue.setText("--");
        fifthValue.setText("--");
        seventhValue.setText("--");
    }

    /**
     * Ignores the message and always returns 0.
     */
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void request() {
        // Sends through sendRequest, while requestByRefresh uses sendPlainRequest; both send 2605,
        // 1807 and the session id with "reqctrl=" plus the current currencyType.
        ServiceFacade.sendRequest(2605, 1807, sessionId, requestPrefix + currencyType);
    }

    public void requestByRefresh() {
        ServiceFacade.sendPlainRequest(2605,
                1807, sessionId, requestPrefix + currencyType);
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    /**
     * 更改币种
     * 
     * @param currencyType
     *            CURRENCY_RMB:人民币 CURRENCY_DOLLAR:美元 CURRENCY_GANGBI:港币
     */
    public void changeCurrencyStyle(int currencyType) {
        // The field is set before the two calls because both read currencyType. Any value other
        // than the three constants is ignored: currencyType stays the same and no request is sent.
        switch (currencyType) {
            case CURRENCY_RMB:
                this.currencyType = CURRENCY_RMB;
                postCurrencyRequest();
                requestByRefresh();
                break;
            case CURRENCY_DOLLAR:
                this.currencyType = CURRENCY_DOLLAR;
                postCurrencyRequest();
                requestByRefresh();
                break;
            case CURRENCY_GANGBI:
                this.currencyType = CURRENCY_GANGBI;
                postCurrencyRequest();
                requestByRefresh();
                break;
            default:
                break;
        }
    }

    private void postCurrencyRequest() {
        // Chooses the label refresher from the stored currency: RMB, dollar or HKD, and
        // CapitalLabelsRmbUpdater for any other value.
        switch (currencyType) {
            case CURRENCY_RMB:
                post(new CapitalLabelsRmbRefresher(this));
                break;
            case CURRENCY_DOLLAR:
                post(new CapitalLabelsDollarRefresher(this));
                break;
            case CURRENCY_GANGBI:
                post(new CapitalLabelsHkdRefresher(this));
                break;
            default:
                post(new CapitalLabelsRmbUpdater(this));
                break;
        }
    }

    @Override
    public void onForeground() {
        // Sends nothing when the account has no credentials. Otherwise key 2607 gets 2682 for an
        // HK account or 2604 otherwise, wrapped as RequestParam 21 with the user id and account
        // code.
        AccountInfo actInfo = ModuleManager.getFrame().getAccountInfo();
        if (actInfo.getCredentials() != null) {
            Credentials credentials = actInfo.getCredentials();
            RequestMessage req = new RequestMessage(1,
                    2607, (byte) 1, 0);
            PageParam parr = new PageParam(credentials.userId, credentials.accountCode);
            if (actInfo.isHkAccount()) {
                parr.setValue(2607,
                        2682);
            } else {
                parr.setValue(2607,
                        2604);
            }
            req.addParam(new RequestParam(21, parr));
            ServiceFacade.sendMessage(req);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        // Undoes the InstanceIdPool registration made in findViews.
        InstanceIdPool.unregister(this);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    /**
     * Exposes the views that fillValues never writes: rows two, four, six, eight, ten, twelve and
     * fourteen. Each returns null before inflation.
     */
    public static TextView getSecondValue(WeiTuoChichangPersonalCapitalCommon caital) {
        return caital.secondValue;
    }

    public static TextView getFourthValue(WeiTuoChichangPersonalCapitalCommon caital) {
        return caital.fourthValue;
    }

    public static TextView getSixthValue(WeiTuoChichangPersonalCapitalCommon caital) {
        return caital.sixthValue;
    }

    public static TextView getEighthValue(WeiTuoChichangPersonalCapitalCommon caital) {
        return caital.eighthValue;
    }

    public static TextView getTenthValue(WeiTuoChichangPersonalCapitalCommon caital) {
        return caital.tenthValue;
    }

    public static TextView getTwelfthValue(WeiTuoChichangPersonalCapitalCommon caital) {
        return caital.twelfthValue;
    }

    public static TextView getFourteenthValue(WeiTuoChichangPersonalCapitalCommon caital) {
        return caital.fourteenthValue;
    }

    /**
     * Returns true only when the text parses to exactly -1.0, such as "-1" or "-1.0"; null, "--"
     * or other text that is not a number returns false, so that text is shown as sent.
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

}
