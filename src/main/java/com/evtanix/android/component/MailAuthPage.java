package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.BinaryPacket;
import unnamed.CachedItem;
import unnamed.DataStruct;
import unnamed.DataStructReader;
import unnamed.InstanceIdPool;
import unnamed.KeyValueData;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.ServiceFacade;

/**
 * A mail form of the login and register activity: it knows the mail domains, sends its form to the
 * auth service (2016/1002, "host=auth") and hands the reply's key-values, when they hold a code, to
 * the subclass.
 */
public abstract class MailAuthPage extends LinearLayout implements View.OnClickListener, RequestChannel {

    protected LoginAndRegisterActivity activity;
    private String[] mailDomains;
    private int requestId = -1;

    public MailAuthPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (LoginAndRegisterActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mailDomains = getResources().getStringArray(R.array.mail_domains);
    }

    public static String[] getMailDomains(MailAuthPage page) {
        return page.mailDomains;
    }

    /** The text URL-encoded in GB2312, or as it is when it cannot be. */
    protected static String encode(String text) {
        try {
            return URLEncoder.encode(text, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }

    /** Sends "url=" + url to the auth service under a new request id. */
    protected void sendAuthRequest(String url) {
        try {
            requestId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
            return;
        }
        ServiceFacade.sendTextRequest(2016, 1002, requestId, "host=auth\r\nurl=" + url, true, false);
    }

    /** The auth service's answer, which holds a code. */
    protected abstract void onAuthReply(KeyValueData data);

    public void request() {
    }

    public void receive(CachedItem item) {
        InstanceIdPool.removeClient(requestId);
        if (!(item instanceof BinaryPacket)) {
            return;
        }
        DataStruct data = DataStructReader.parse(null, new ByteArrayInputStream(((BinaryPacket) item).getPayload()));
        if (!(data instanceof KeyValueData) || ((KeyValueData) data).getString("code") == null) {
            return;
        }
        onAuthReply((KeyValueData) data);
    }
}
