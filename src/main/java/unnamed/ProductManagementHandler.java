/*
 * Handler for the product management view. Message code 6 shows a toast saying the product was
 * deleted, with the text read from resources. Every other code is ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.ProductManagementXiNan;

/**
 * 管理处理类
 */
public class ProductManagementHandler extends Handler {
    final ProductManagementXiNan owner;

    private ProductManagementHandler(ProductManagementXiNan owner) {
        // The no-argument Handler constructor binds to the looper of the creating thread, so this
        // must be built on the UI thread for the toast to show.
        super();
        this.owner = owner;
    }

    public ProductManagementHandler(ProductManagementXiNan owner, DeleteProductClickListener listener) {
        this(owner);
    }

    /**
     * Handler
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6: {
                // The context is taken from the owner when the message is handled, so the owner
                // must still be attached when code 6 arrives.
                Context cxt = owner.getContext();
                ToastMaker.makeText(cxt,
                        cxt.getResources().getString(R.string.str_product_management_pro_del),
                        4000, 1).show();
            }
                break;

            default:
                break;
        }
    }

}
