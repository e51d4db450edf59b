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
}
