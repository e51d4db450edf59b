package unnamed;

import com.evtanix.android.component.DzhtFirstPage;

/**
 * Row data for DzhtFirstPageAdapter. Type 0 is a disabled title row; any other type is an entry.
 */
public class DzhtFirstPageItem {
   final DzhtFirstPage page;
   public String title;
   public int type;

   public DzhtFirstPageItem(DzhtFirstPage page, String title, int type) {
      this.page = page;
      this.title = title;
      this.type = type;
   }
}
