/*
 * Cancel button listener for the product deletion dialog. Its click does nothing, so the dialog
 * just closes, as alert dialog buttons do by default.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.ProductManagementXiNan;

/**
 * 对话框取消事件
 */
public class ProductDeleteCancelListener implements DialogInterface.OnClickListener {
    final ProductManagementXiNan owner;

    public ProductDeleteCancelListener(ProductManagementXiNan owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

    }
}
