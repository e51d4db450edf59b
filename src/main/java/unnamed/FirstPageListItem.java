package unnamed;

import com.evtanix.android.component.JhlcFirstPage;

/**
 * One first-page list entry: its display text and a type, where 0 marks a section title.
 */
public class FirstPageListItem {

    final JhlcFirstPage page;

    public String text;
    public int type;

    public FirstPageListItem(JhlcFirstPage page, String text, int type) {
        this.page = page;
        this.text = text;
        this.type = type;
    }
}
