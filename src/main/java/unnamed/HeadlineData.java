package unnamed;

/**
 * A text reply: the alert the server sends with a title and a message for the user. The decoder
 * makes one for every alert it reads, so pages may test for either name. Besides the alert's own
 * getters it answers to the names the trade pages read it by: the index is the page id of the
 * request it answers, and the account-opening page keeps the title and the message as its session
 * key and token.
 */
public class HeadlineData extends AlertResponse {

    public HeadlineData(int type) {
        super(type);
    }

    public int getIndex() {
        return getPageId();
    }

    public String getSessionKey() {
        return getTitle();
    }

    public String getSessionToken() {
        return getContent();
    }
}
