/*
 * Applies sort choices to a DragableListViewItemExt from handler messages: code 0 selects the sort
 * entry whose list position arrives in msg.obj, code 1 clears the selection, and other codes are
 * ignored. Both paths act only when a sort view exists. Each resets the sort view's background,
 * updates the item's sort id, name, selected index and refresh flag through its static accessors,
 * then calls refreshSort so the item redraws.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.DragableListViewItemExt;

public class DragableItemHandler extends Handler {
   final DragableListViewItemExt listViewItem;

   public DragableItemHandler(DragableListViewItemExt listViewItem) {
      this.listViewItem = listViewItem;
   }

   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      int position;
      View child;
      switch(msg.what) {
      case 0:
         if(DragableListViewItemExt.getSortView(this.listViewItem) != null) {
            DragableListViewItemExt.getSortView(this.listViewItem).setBackgroundResource(2130837921);
            Object obj = msg.obj;
            // A payload that is not an Integer, including null, leaves only the background reset
            // done.
            if(obj instanceof Integer) {
               position = ((Integer)obj).intValue();
               if(this.listViewItem.sortLayout != null) {
                  child = this.listViewItem.sortLayout.getChildAt(position);
                  if(child != null) {
                     DragableListViewItemExt.setRefreshFlag(this.listViewItem, 0);
                     child.setBackgroundResource(2130837923);
                  }

                  // The index is stored before the lookups below because they read it back through
                  // getSelectedIndex; it is stored even when no child view exists at that
                  // position.
                  DragableListViewItemExt.setSelectedIndex(this.listViewItem, position);
                  // The model arrays are read one slot past the position, so position 0 takes
                  // element 1; position must stay below the array length minus one or the lookup
                  // throws.
                  DragableListViewItemExt.setSortId(this.listViewItem, DragableListViewItemExt.getSortModel(this.listViewItem).getSortIds()[DragableListViewItemExt.getSelectedIndex(this.listViewItem) + 1]);
                  DragableListViewItemExt.setSortName(this.listViewItem, DragableListViewItemExt.getSortModel(this.listViewItem).getSortNames()[DragableListViewItemExt.getSelectedIndex(this.listViewItem) + 1]);
                  DragableListViewItemExt.refreshSort(this.listViewItem);
               }
            }
         }
         break;
      case 1:
         if(DragableListViewItemExt.getSortView(this.listViewItem) != null) {
            DragableListViewItemExt.getSortView(this.listViewItem).setBackgroundResource(2130837921);
            DragableListViewItemExt.setSortId(this.listViewItem, -1);
            DragableListViewItemExt.setRefreshFlag(this.listViewItem, 0);
            DragableListViewItemExt.setSelectedIndex(this.listViewItem, -1);
            DragableListViewItemExt.setSortName(this.listViewItem, "");
            DragableListViewItemExt.refreshSort(this.listViewItem);
         }
         break;
      default:
      }

   }
}
