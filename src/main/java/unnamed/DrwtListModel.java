/*
 * List model for the KFSJJdrwt table: it starts at row 0 and takes the component's column ids and
 * titles once, when it is built.
 */
package unnamed;

import com.evtanix.android.component.KFSJJdrwt;

public class DrwtListModel extends BaseListModel {
   final KFSJJdrwt owner;

   public DrwtListModel(KFSJJdrwt owner) {
      super(owner);
      this.owner = owner;
      this.startRow = 0;
      this.columnIds = KFSJJdrwt.getColumnIds(owner);
      this.columnTitles = KFSJJdrwt.getColumnTitles(owner);
   }
}
