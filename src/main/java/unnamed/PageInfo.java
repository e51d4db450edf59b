package unnamed;

/**
 * What a tab controller shows in the bottom tab bar: its title, its icon name (a key of
 * IconResources) and its page id. The tab list handed to the activity is a list of these.
 */
public class PageInfo extends ComponentDetail {

    public PageInfo(String title, String subTitle, int pageId) {
        super(title, subTitle, pageId);
    }
}
