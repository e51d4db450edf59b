/*
 * Holds one headline news row for NewsTouTiao: title, summary, source, image name and URL, list
 * position, read state and publish time, filled through setters and read back by getters. The
 * publish time is set as text and kept both as that text and as a parsed Date.
 */
package unnamed;

import com.evtanix.android.component.NewsTouTiao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsTouTiaoItem {
    private String imageName;
    private String imageUrl;
    private String localPath;
    private Date publishTime;
    private String publishTimeText;
    private boolean read;
    private int position;
    private String source;
    private String summary;
    private String title;
    private int flag;
    private int footerIndex;
    final NewsTouTiao newsTouTiao;

    /**
     * A new item starts as read, and its flag and footer index start at -1; no setter here changes
     * flag or footer index.
     */
    public NewsTouTiaoItem(NewsTouTiao newsTouTiao) {
        this.newsTouTiao = newsTouTiao;
        this.read = true;
        this.flag = -1;
        this.footerIndex = -1;
    }

    public int getFooterIndex() {
        return footerIndex;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getFlag() {
        return flag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null until setPublishTime has parsed a time; a later text that fails to parse keeps the
     * previous Date.
     */
    public Date getPublishTime() {
        return publishTime;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * The text must match "yyyy-MM-dd HH:mm:ss" in full from its start. A parse failure only
     * prints the stack trace, while publishTimeText still takes the new text.
     */
    public void setPublishTime(String text) {
        publishTimeText = text;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        try {
            publishTime = format.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public boolean isRead() {
        return read;
    }

    public String getSource() {
        return source;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPosition() {
        return this.position;
    }
}
