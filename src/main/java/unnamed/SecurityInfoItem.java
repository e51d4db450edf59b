package unnamed;

import com.evtanix.android.component.SecurityInformationList;

/**
 * <pre>
 * 描   述：安全信息列表项目
 * </pre>
 */
public class SecurityInfoItem {
    /**
     * 所属安全信息列表
     */
    final SecurityInformationList owner;
    /**
     * 描述信息
     */
    private String text;
    /**
     * 介绍类型
     */
    private String type;

    /**
     * 构建列表项
     * 
     * @param owner
     *            所属安全信息列表
     * @param text
     *            描述信息
     * @param type
     *            介绍类型
     */
    public SecurityInfoItem(SecurityInformationList owner, String text, String type) {
        // There are no setters, so text and type keep these values. A type of "0" makes the item a
        // header row in SecurityInfoAdapter.
        this.owner = owner;
        this.text = text;
        this.type = type;
    }

    /**
     * 取描述信息
     */
    public String getText() {
        return text;
    }

    /**
     * 取介绍类型
     */
    public String getType() {
        return type;
    }

}
