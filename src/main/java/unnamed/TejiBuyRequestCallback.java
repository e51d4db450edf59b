/*
 * Sends a text request for the dialog's product and handles the reply. sendRequest allocates a
 * request id from InstanceIdPool with this object as the client, builds the request text from the
 * session user and product type, and passes it to ServiceFacade. receive then frees the id and
 * parses the binary reply as key-value data. It sets the dialog's success flag when the code is
 * "0", and posts the title and message to the dialog for display.
 */
package unnamed;

import com.evtanix.android.component.TejiBuyDescriptionDialog;

import java.io.ByteArrayInputStream;

public class TejiBuyRequestCallback implements RequestChannel {
    final TejiBuyDescriptionDialog dialog;
    /**
     * Function id 2016 and request type 1002 are fixed for every request this object sends.
     */
    final int functionId;
    private int requestId;
    final int requestType;

    public TejiBuyRequestCallback(TejiBuyDescriptionDialog dialog) {
        this.dialog = dialog;
        this.functionId = 2016;
        this.requestType = 1002;
    }

    /**
     * Returns null when there is no session user, which makes sendRequest skip sending.
     */
    private String buildRequest() {
        String businessType = null;
        SessionUser userInfo = ServiceFacade.getSessionInfo();
        if (userInfo != null) {
            // Product type 113 maps to service id 124 and 101 maps to 5016. Any other type leaves
            // businessType null, and StringBuilder appends that as the text "null".
            if (TejiBuyDescriptionDialog.getProductType(this.dialog).equals("113")) {
                businessType = "124";
            } else if (TejiBuyDescriptionDialog.getProductType(this.dialog).equals("101")) {
                businessType = "5016";
            }
            StringBuilder request = new StringBuilder();
            // Example: user id " 42 " with type 113 ends with
            // "&userid=42&passwd=&action=1&serviceid=124".
            request.append("host=auth\r\nurl=verify?reqtype=wlh_boss_transfer").append("&notcheck=1").append("&userid=").append(userInfo.getUserId().trim()).append("&passwd=").append("&action=1").append("&serviceid=").append(businessType);
            return request.toString();
        }
        return null;
    }

    public void sendRequest(boolean showDialog) {
        try {
            // If allocation fails, the id becomes -1 and nothing is sent.
            this.requestId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
            this.requestId = -1;
            return;
        }
        String requestContent = buildRequest();
        if (requestContent != null) {
            ServiceFacade.sendTextRequest(this.functionId, this.requestType, this.requestId, requestContent, showDialog, false);
        }
    }

    public void receive(CachedItem item) {
        String msg;
        // The id is released before the reply is inspected. Replies that are not a BinaryPacket or
        // not KeyValueData are dropped after that, with no further action.
        InstanceIdPool.removeClient(this.requestId);
        if (item instanceof BinaryPacket) {
            DataStruct data = DataParser.parse(null, new ByteArrayInputStream(((BinaryPacket) item).getBytes()));
            if (data instanceof KeyValueData) {
                KeyValueData kvData = (KeyValueData) data;
                // Only the first value of "code" and of "msg" is used.
                String code = kvData.getValues("code")[0];
                String rawMessage = kvData.getValues("msg")[0];
                // On success, a null or empty message is replaced by a string resource. On
                // failure, the null or empty value is passed on unchanged.
                if (rawMessage == null || "".equals(rawMessage)) {
                    msg = "0".equals(code) ? this.dialog.getContext().getResources().getString(2131296956) : rawMessage;
                } else {
                    msg = rawMessage;
                    // A successful reply may wrap its text in an XML <Msg> element
                    if ("0".equals(code) && msg.startsWith("<?xml")) {
                        // Takes the text between <Msg> and </Msg>; 5 is the length of "<Msg>". The
                        // closing tag must follow, because indexOf returns -1 without it.
                        int start = msg.indexOf("<Msg>");
                        if (start > -1) {
                            msg = msg.substring(start + 5, msg.indexOf("</Msg>"));
                        }
                    }
                }
                String title = this.dialog.getContext().getResources().getString(2131296646);
                if ("0".equals(code)) {
                    TejiBuyDescriptionDialog.setSuccess(this.dialog, true);
                }
                // The result is shown through the dialog's post queue rather than directly from
                // receive. The NavigateEvent(1) is sent right after posting, before the dialog
                // shows the result.
                this.dialog.post(new TejiBuyResultRunnable(this, title, msg));
                ServiceFacade.sendMessage(new NavigateEvent(1));
            }
        }
    }

    public void request() {
    }
}
