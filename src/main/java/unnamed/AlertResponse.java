package unnamed;

/**
 * An alert reply: a title and a message for the user, with the page, message, error and button
 * ids the server sends along. The frame id is the frame of the reply header.
 */
public class AlertResponse extends CachedItem {

    private int type;

    private String title;

    private String message;

    private int pageId;

    private int messageId;

    private int errorCode;

    private int buttonId;

    public AlertResponse(int type) {
        this.type = type;
    }

    public void setAlert(String title, String message, int pageId, int messageId, int errorCode, int buttonId) {
        this.title = title;
        this.message = message;
        this.pageId = pageId;
        this.messageId = messageId;
        this.errorCode = errorCode;
        this.buttonId = buttonId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCaption() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return message;
    }

    public String getText() {
        return message;
    }

    public int getFrameId() {
        return protocol;
    }

    public int getPageId() {
        return pageId;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getId() {
        return messageId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getButtonId() {
        return buttonId;
    }

    public int getInstanceId() {
        return count;
    }
}
