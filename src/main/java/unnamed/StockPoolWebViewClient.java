/*
 * WebViewClient that turns URLs containing client.html?action= into native actions: quote and text
 * requests, SMS, dialling, mail, page close and navigation, adding and listing self-selected
 * stocks, and login. Navigation and resource loads both pass through handleAction, which reads
 * ^-separated key=value parameters after action=. Replies to requests sent under this object's id
 * arrive in receive, which frees the id and posts a ReceiveDataTask to call the page's receive().
 * Quote requests of type hq instead go through the client's HqRequestHandler and its own callback.
 * Page start shows a progress dialog through the client's handler, and page finish calls
 * cancelProgressbar.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.StockPoolWebClinet;

import java.net.URLDecoder;

public class StockPoolWebViewClient extends WebViewClient implements RequestChannel {

    /**
     * Id of the most recent request sent through this client. Each new send overwrites it, and
     * receive frees whatever id is current when a reply arrives.
     */
    private int requestId;

    final StockPoolWebClinet webClient;

    public StockPoolWebViewClient(StockPoolWebClinet clinet) {
        webClient = clinet;
    }

    /**
     * Returns -1 when InstanceIdPool refuses an id. sendHqRequest checks for that, while
     * addselfstock sends with whatever comes back.
     */
    private int nextRequestId() {
        int id = -1;
        try {
            id = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Skips the key and one separator character, so pageid=12 gives 12. The param must start with
     * key and have at least one more character, or substring throws.
     */
    private String valueAfterKey(String key, String action) {
        return action.substring(key.length() + 1);
    }

    /**
     * Accepts dotted JavaScript identifiers such as app.onData or $cb and rejects anything else,
     * including null. Names spliced into javascript: URLs are therefore limited to identifier
     * characters.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    private void handleAction(WebView view, String url) {
        // Everything from the first action= onward is kept, so parameters are read from there to
        // the end of the URL.
        String action = url.substring(url.indexOf("action="));

        String pageid;
        String requestType;
        // Default JavaScript callback name, replaced only by a name that passes isCallbackName.
        String callback = "receive";

        if (action.startsWith("action=request")) {
            String request = null;
            // action=request^frameid=3^pageid=5^buffer=a gives frame 3, page 5 and request a. The
            // leading action=request part matches no key.
            String actionParam[] = StringUtils.split(action, "^");
            String frameid = null;
            pageid = null;
            requestType = null;

            for (String param : actionParam) {
                if (param.startsWith("buffer")) {
                    request = valueAfterKey("buffer", param);
                } else if (param.startsWith("frameid")) {
                    frameid = valueAfterKey("frameid", param);
                } else if (param.startsWith("pageid")) {
                    pageid = valueAfterKey("pageid", param);
                } else if (param.startsWith("requestType")) {
                    requestType = valueAfterKey("requestType", param);
                } else if (param.startsWith("callback")) {
                    String name = valueAfterKey("callback", param);
                    if (isCallbackName(name)) {
                        callback = name;
                    }
                }
            }

            int frameId = 0;
            int pageId = 0;

            // A missing or non-numeric frameid or pageid leaves the value at 0. If frameid fails,
            // pageid is not parsed either.
            try {
                frameId = Integer.parseInt(frameid);
                pageId = Integer.parseInt(pageid);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // 把字面上的"\r\n"替换为真正的换行符
            if (request != null && request.indexOf("\\r\\n") >= 0) {
                request = StringUtils.replace(request, "\\r\\n", "\r\n");
            }

            // Only requestType hq with a buffer uses the HqRequestHandler. It is created once per
            // client and then updated, so each later hq request replaces its frame, page, buffer
            // and callback.
            if (requestType != null && requestType.equalsIgnoreCase("hq") && request != null) {
                // The buffer is URL-decoded here, after the \r\n replacement; non-hq buffers are
                // decoded in sendHqRequest instead.
                request = URLDecoder.decode(request);

                if (StockPoolWebClinet.getPageCallback(webClient) == null) {
                    StockPoolWebClinet.setPageCallback(webClient, new HqRequestHandler(webClient, frameId,
                            pageId, request, callback));
                } else {
                    StockPoolWebClinet.getPageCallback(webClient).update(frameId, pageId, request,
                            callback);
                }

                StockPoolWebClinet.getPageCallback(webClient).request();
            } else {
                // Other request types go out under this client's own id, and their replies arrive
                // in receive.
                if (request != null) {
                    sendHqRequest(frameId, pageId, request);
                }
            }
        } else if (action.startsWith("action=sms")) {
            try {
                // Reads the receiver and content parameters; both must be present. Any failure to
                // start the SMS activity is only printed.
                String smsParam[] = StringUtils.split(action, "^");
                String receiver = null;
                String content = null;

                for (String param : smsParam) {
                    if (param.startsWith("receiver")) {
                        receiver = valueAfterKey("receiver", param);
                    } else if (param.startsWith("content")) {
                        content = valueAfterKey("content", param);
                    }
                }

                if (receiver != null && content != null) {
                    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + receiver));
                    i.putExtra("sms_body", content);
                    view.getContext().startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.startsWith("action=tel")) {
            try {
                // Everything after the first receiver= is the number. Without receiver=, indexOf
                // gives -1 and the substring starts at offset 8 of the action.
                String receiver = action.substring(action.indexOf("receiver=")
                        + "receiver=".length());

                if (receiver != null) {
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + receiver));
                    view.getContext().startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.startsWith("action=openmail")) {
            try {
                // The text after mail= is parsed as a URI and opened from the current page
                // activity with request code 0. Failures are only printed.
                String mail = action.substring(action.indexOf("mail=")
                        + "mail=".length());

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mail));
                ServiceFacade.getPageContext().getActivity().startActivityForResult(i, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.startsWith("action=pageclose")) {
            AppHelper.sendEvent(new NavigateEvent(1));
        } else if (action.startsWith("action=gotopage")) {
            // Needs a numeric pageid; a missing or non-numeric one throws NumberFormatException,
            // which is printed and sends nothing. The stock code and the value ServiceFacade
            // derives from it go into the packet's request parameter.
            String[] gotoParam = StringUtils.split(action, "^");
            pageid = null;
            String stockCode = null;

            for (String param : gotoParam) {
                if (param.startsWith("pageid")) {
                    pageid = valueAfterKey("pageid", param);
                } else if (param.startsWith("stockcode")) {
                    stockCode = valueAfterKey("stockcode", param);
                }
            }

            try {
                int pageId = Integer.parseInt(pageid);
                Packet p = new Packet(1, pageId, (byte) 1);
                String code = ServiceFacade.getStringValue(stockCode);
                Credentials d = new Credentials(code, stockCode);
                RequestParam param = new RequestParam(1, d);
                param.prepare();
                p.setParam(param);
                ServiceFacade.sendPacket(p);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (action.startsWith("action=addselfstock")) {
            String selfStockParam[] = StringUtils.split(action, "^");
            String stockCode = null;

            for (String param : selfStockParam) {
                if (param.startsWith("stockcode")) {
                    stockCode = valueAfterKey("stockcode", param);
                } else if (param.startsWith("callback")) {
                    valueAfterKey("callback", param);
                }
            }

            // The update is sent under a newly allocated id of this client, stored in requestId.
            final String code = ServiceFacade.getStringValue(stockCode);

            requestId = nextRequestId();

            ServiceFacade.updateStockCode(2247, requestId, stockCode, code);
        } else if (action.startsWith("action=getselfstock")) {
            String[] selfStockParam = StringUtils.split(action, "^");

            for (String param : selfStockParam) {
                if (param.startsWith("callback")) {
                    String name = valueAfterKey("callback", param);
                    if (isCallbackName(name)) {
                        callback = name;
                    }
                }
            }

            // Codes are joined with commas and passed to the callback: [A, B] gives
            // callback('A,B'). A null or empty list gives callback('').
            String[] selfStock = ServiceFacade.getStockCodes();

            if (selfStock == null || selfStock.length <= 0) {
                StockPoolWebClinet.getBrowser(webClient).loadUrl(
                        "javascript:" + callback + "('')");
            } else {
                StringBuffer buffer = new StringBuffer();
                for (String code : selfStock) {
                    buffer.append(code).append(",");
                }

                // Drops the trailing comma left by the loop.
                String data = buffer.toString().substring(0, buffer.length() - 1);

                StockPoolWebClinet.getBrowser(webClient).loadUrl(
                        "javascript:" + callback + "('" + data + "')");
            }
        } else if (action.startsWith("action=userlogin")) {
            // Marks a pending schedule and stores the current account through setCurrentUrl before
            // sending login. StockPoolWebHandler's message 1 later compares the session account
            // with that stored value.
            StockPoolWebClinet.setPendingSchedule(webClient, true);

            SessionUser info = ServiceFacade.getSessionInfo();
            
            if (info != null) {
                StockPoolWebClinet.setCurrentUrl(webClient, info.getAccount());
            }

            ServiceFacade.sendLoginRequest(new LoginRequest(1, 0, false));
        }
    }

    /**
     * Takes a new id first and gives up if none is available. A decoded request ending with
     * background=true is sent as a text request; any other goes through sendPlainRequest. Both use
     * that id.
     */
    public void sendHqRequest(int frameid, int pageid, String request) {
        requestId = nextRequestId();
        if (requestId == -1) {
            return;
        }

        request = URLDecoder.decode(request);
        if (request.endsWith("background=true")) {
            ServiceFacade.sendTextRequest(frameid, pageid, requestId, request, true, false);
        } else {
            ServiceFacade.sendPlainRequest(frameid, pageid, requestId, request);
        }
    }

    /**
     * Packs the listener and texts into message 13, so the dialog is created on the handler's
     * thread. The bundle keys must match those StockPoolWebHandler reads.
     */
    public void showProgressDialog(DialogInterface.OnCancelListener listener, String dialigTitle,
            String dialigBody) {
        Message msg = new Message();
        msg.obj = listener;
        Bundle b = new Bundle();
        b.putString("progressDialigTitle", dialigTitle);
        b.putString("progressDialigBody", dialigBody);
        msg.setData(b);
        msg.what = 13;
        webClient.handler.sendMessage(msg);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        try {
            // Resource loads go through the same routing as navigation, so fetching a
            // client.html?action= resource also runs the action.
            if (url != null && url.contains("client.html?action=")) {
                handleAction(view, url);
            } else if (url != null && url.indexOf("tel://") >= 0) {
                // Takes the URL from offset 6 on as the number. The dialer opens only for a number
                // PhoneNumberUtils accepts.
                String phone = url.substring("tel://".length()).trim();

                if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                    try {
                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                + phone));
                        view.getContext().startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                super.onLoadResource(view, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        webClient.cancelProgressbar();

        // pageLoaded is set when message 1 loads the page. It makes this finish clear history
        // once, then the flag is reset.
        if (StockPoolWebClinet.isPageLoaded(webClient)) {
            StockPoolWebClinet.setPageLoaded(webClient, false);
            StockPoolWebClinet.getBrowser(webClient).clearHistory();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        StockPoolWebClinet.getBrowser(webClient).setTempUrl(url);

        // The progress dialog is shown only when the WebView is visible, with the browser itself
        // as cancel listener. Progress-idle is cleared so onProgressChanged dismisses the dialog
        // past 10 percent.
        if (view.isShown()) {
            String dialigTitle = webClient.getContext().getResources().getString(2131296643);
            String dialigBody = webClient.getContext().getResources()
                    .getString(2131296644);

            showProgressDialog(StockPoolWebClinet.getBrowser(webClient), dialigTitle, dialigBody);

            StockPoolWebClinet.setProgressIdle(webClient, false);
        }
    }

    /**
     * Empty: this client sends its requests from handleAction rather than through request().
     */
    @Override
    public void request() {
    }

    @Override
    public void receive(CachedItem item) {
        // Frees the current id before handling the reply. Only BinaryPacket replies reach the
        // page, on the handler's thread through ReceiveDataTask.
        InstanceIdPool.removeClient(requestId);

        if (item instanceof BinaryPacket) {
            byte[] data = ((BinaryPacket) item).getBytes();

            webClient.handler.post(new ReceiveDataTask(this, data));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (StockPoolWebClinet.getBrowser(webClient) != null) {
            StockPoolWebClinet.getBrowser(webClient).requestFocusFromTouch();
        }

        if (url != null && url.contains("client.html?action=")) {
            handleAction(view, url);
        } else if (url != null && url.indexOf("tel://") >= 0) {
            String phone = url.substring("tel://".length()).trim();

            if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                try {
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + phone));
                    view.getContext().startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Ordinary links are loaded through the browser's loadCustomerUrl. Returning true
            // tells WebView not to load any URL itself.
            StockPoolWebClinet.getBrowser(webClient).loadCustomerUrl(url);
        }

        return true;
    }

}
