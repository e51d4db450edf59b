package unnamed;

import com.evtanix.android.component.PushMessagePage;

/**
 *         消息列表项
 */
public class PushMessageFilterItem {
    final PushMessagePage page;
    private String label;
    private String hint;
    private String code;
    private String forum;
    private int mode;

    public PushMessageFilterItem(PushMessagePage page) {
        this.page = page;
    }

    public String getLabel() {
        return label;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getCode() {

        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getForum() {
        return forum;
    }

    public void setForum(String forum) {
        this.forum = forum;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The forum's own fid (kept as hint).
     */
    public String getForumId() {
        return hint;
    }

    /**
     * The parent forum's fid (kept as code).
     */
    public String getParentId() {
        return code;
    }

    /**
     * The read filter of the list: "-1" all, "0" unread only (kept as forum).
     */
    public String getReadFlag() {
        return forum;
    }

    /**
     * PushMessagePage.HASAUTHORITY (1) or NOAUTHORITY (0) (kept as mode).
     */
    public int getForumType() {
        return mode;
    }
}
