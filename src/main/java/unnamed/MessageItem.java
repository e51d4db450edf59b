package unnamed;

import com.evtanix.android.component.MessageCenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * 标题：消息项
 * <br>功能：
 * 
 */
public class MessageItem {

    /**
     * <br>功能： 表示message center属性
     */
    final MessageCenter center;

    /**
     * <br>功能： 表示boolean类型的属性
     */
    private boolean read;

    /**
     * <br>功能： 表示int类型属性
     */
    private int messageId;

    /**
     * <br>功能： 表示string类型的属性
     */
    private String categoryId;

    /**
     * <br>功能： 表示好几个属性
     */
    private String summary, title, detail;

    /**
     * <br>功能： 表示int类型属性
     */
    private int level;

    /**
     * <br>功能： 表示时间
     */
    private Date time;

    /**
     * <br>功能： 表示string类型属性
     */
    private String timeText;

    /**
     * 标题：消息项
     * <br>功能：根据MessageCenter构造消息项
     * @param messagecenter 消息中心
     */
    public MessageItem(MessageCenter messagecenter) {
        // Defaults are unread, message id -1, category "-1" and level 1. time stays null until
        // setTimeText parses a value.
        center = messagecenter;
        read = false;
        messageId = -1;
        categoryId = "-1";
        level = 1;
    }

    /**
     * <br>标题：getLevel
     * @return
     */
    public int getLevel() {
        return level;
    }

    /**
     * <br>标题：setMessageId
     * @param messageId
     */
    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    /**
     * <br>标题：setCategoryId
     * @param categoryId
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * <br>标题：setRead
     * @param read
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * <br>标题：getCategoryId
     * @return
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * <br>标题：setTitle
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * <br>标题：getMessageId
     * @return
     */
    public int getMessageId() {
        return messageId;
    }

    /**
     * <br>标题：setSummary
     * @param summary
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * <br>标题：getTime
     * @return
     */
    public Date getTime() {
        // Null until a setTimeText call parses successfully.
        return time;
    }

    /**
     * <br>标题：setTimeText
     * @param timetext
     */
    public void setTimeText(String timetext) {
        timeText = timetext;
        // The text must match yyyy-MM-dd HH:mm:ss. A new formatter per call means no
        // SimpleDateFormat is shared, since that class is not thread-safe.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // On a parse failure timeText still holds the new text, but time keeps its previous
            // value, which is null for a fresh item.
            time = simpledateformat.parse(timeText);
        } catch (ParseException parseexception) {
            parseexception.printStackTrace();
        }
    }

    /**
     * <br>标题：setDetail
     * @param detail
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * <br>标题：isRead
     * @return
     */
    public boolean isRead() {
        return read;
    }

    /**
     * <br>标题：getTitle
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * <br>标题：getSummary
     * @return
     */
    public String getSummary() {
        return summary;
    }

    /**
     * <br>标题：getDetail
     * @return
     */
    public String getDetail() {
        return detail;
    }
}
