/*
 * Receives the result of an image load and puts it into the holder's ImageView. When the load
 * fails it falls back to the ADViewPapers default image, built from the owner's context.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evtanix.android.component.ADViewPapers;

class BitmapCallback implements BitmapLoadListener {
    final AdBannerOwner owner;

    final ImageViewHolder holder;

    BitmapCallback(AdBannerOwner owner, ImageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(String key, Bitmap bitmap) {
        // Both the key and the bitmap must be present; a null in either shows the default image
        // instead.
        if (bitmap != null && key != null) {
            this.holder.imageView.setImageBitmap(bitmap);
        } else {
            this.holder.imageView.setImageBitmap(ADViewPapers.getDefaultImage(this.owner.context));
        }
    }
}
