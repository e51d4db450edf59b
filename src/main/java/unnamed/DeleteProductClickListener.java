/*
 * Confirms a product deletion: on click it sends a data message carrying the product id through
 * AppHelper.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.ProductManagementXiNan;

/**
 * 对话框点击监听
 */
public class DeleteProductClickListener implements DialogInterface.OnClickListener {
    final ProductManagementXiNan owner;
    final int productId;

    public DeleteProductClickListener(ProductManagementXiNan owner, int productId) {
        this.owner = owner;
        this.productId = productId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A zero id sends nothing, so a listener built without a real product does nothing.
        if (productId != 0) {
            AppHelper.sendDataMessage(new DataMessage(0, productId));
        }
    }
}
