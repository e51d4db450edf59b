/*
 * List model for the KFSJJccjj table: it starts at row 0 and takes the component's column ids and
 * titles once, when it is built.
 */
package unnamed;

import com.evtanix.android.component.KFSJJccjj;

public class CcjjListModel extends BaseListModel {
   final KFSJJccjj owner;

   public CcjjListModel(KFSJJccjj owner) {
      super(owner);
      this.owner = owner;
      this.startRow = 0;
      this.columnIds = KFSJJccjj.getColumnIds(owner);
      this.columnTitles = KFSJJccjj.getColumnTitles(owner);
   }
}
