/*
 * Applies results to a FirstPageChangCheng page on the handler's thread. Message 0 marks the image
 * loaded and shows the Bitmap carried in msg.obj. Message 3 triggers the page's refresh, and
 * message 4 shows a toast from a string resource. Other codes are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.FirstPageChangCheng;

public class FirstPageChangChengHandler extends Handler {

    final FirstPageChangCheng page;

    private FirstPageChangChengHandler(final FirstPageChangCheng page) {
        super();
        this.page = page;
    }

    public FirstPageChangChengHandler(final FirstPageChangCheng page, final FirstPageChangChengAccess ignored) { this(page); }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                // The flag is set before the image is shown; msg.obj must be a Bitmap or the cast
                // throws.
                FirstPageChangCheng.setImageLoaded(this.page, true);
                Bitmap bitmap = (Bitmap)msg.obj;
                FirstPageChangCheng.getImageView(this.page).setImageBitmap(bitmap);
                break;
            case 3:
                FirstPageChangCheng.handleRefresh(this.page);
                break;
            case 4:
                CustomToast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(2131296674), 4000, 1).show();
            default:
                break;
        }

    }
}
