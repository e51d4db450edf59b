package unnamed;

import android.widget.ImageView;

/**
 * The image view of one banner page, which its image callback fills.
 */
public class ImageViewHolder {
    public final ImageView imageView;

    public ImageViewHolder(ImageView imageView) {
        this.imageView = imageView;
    }
}
