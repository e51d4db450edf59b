/*
 * Callback that receives a bitmap together with the URL it belongs to.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapLoadListener
{

    public void onImageLoaded(String url, Bitmap map);

}
