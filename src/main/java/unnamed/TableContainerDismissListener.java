/*
 * Popup dismiss listener that calls setImageDown on the container's navigation bar when the popup
 * closes.
 */
package unnamed;

import android.widget.PopupWindow;

import com.evtanix.android.component.StockTableContainer;

public class TableContainerDismissListener implements PopupWindow.OnDismissListener {

    final StockTableContainer container;

    public TableContainerDismissListener(StockTableContainer container) {
        this.container = container;
    }

    @Override
    public void onDismiss() {
        StockTableContainer.getNavigationBar(container).setImageDown();
    }

}
