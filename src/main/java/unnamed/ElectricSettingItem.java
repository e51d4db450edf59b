package unnamed;

/**
 * Row model for ElectricSettingAdapter: the row's title and the line under it.
 */
public class ElectricSettingItem {
    public String title;
    public String content;

    public ElectricSettingItem(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
