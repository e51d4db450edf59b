/*
 * Resets a DragableListViewItemExt to its default sort when clicked. It hides the restore view,
 * clears isRestore and takes the model's default sort name. When a sorter handler exists it sends
 * that handler message 102, and then it resets the sort view background.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.evtanix.android.component.DragableListViewItemExt;

public class DragableItemRestoreListener implements View.OnClickListener {
   final DragableListViewItemExt listViewItem;

   public DragableItemRestoreListener(DragableListViewItemExt listViewItem) {
      this.listViewItem = listViewItem;
   }

   public void onClick(View view) {
      // Visibility 4 is View.INVISIBLE, so the view keeps its layout space.
      DragableListViewItemExt.getRestoreView(this.listViewItem).setVisibility(4);
      this.listViewItem.isRestore = 0;
      DragableListViewItemExt.setSortName(this.listViewItem, DragableListViewItemExt.getSortModel(this.listViewItem).getDefaultSortName());
      if(DragableListViewItemExt.getSorterHandler(this.listViewItem) != null) {
         Message message = new Message();
         message.what = 102;
         DragableListViewItemExt.getSorterHandler(this.listViewItem).sendMessage(message);
      }

      DragableListViewItemExt.getSortView(this.listViewItem).setBackgroundResource(2130837921);
   }
}
