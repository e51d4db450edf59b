package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtanix.android.component.ADViewPapers;

import java.util.ArrayList;

/**
 * The pages of an ad banner (ADViewPapers): one image view per ad, whose image the loader
 * fetches (BitmapCallback fills the view when it arrives; the default image shows meanwhile), and
 * a tap hands the ad's request on (RequestClickListener). Without ads it has one page, the
 * default image.
 */
public class AdBannerOwner extends PagerAdapter {
    final Context context;
    /** Made with the first ad, since a loader keeps a download thread. */
    private ImageLoader loader;
    private ArrayList ads = new ArrayList();
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;
    private int defaultResId;

    public AdBannerOwner(Context context) {
        this.context = context;
    }

    /** The size of each ad's image view. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The image shown in place of the banner's default image; 0 keeps the default. */
    public void setDefaultResId(int resId) {
        this.defaultResId = resId;
    }

    /** Shows these ads (RequestInfo), or the default image when the list is empty. */
    public void setAds(ArrayList ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    private Bitmap defaultImage() {
        return defaultResId == 0 ? ADViewPapers.getDefaultImage(context)
                : BitmapFactory.decodeResource(context.getResources(), defaultResId);
    }

    public int getCount() {
        return ads.isEmpty() ? 1 : ads.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are made anew on each change, so a changed list is shown whole. */
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        if (ads.isEmpty()) {
            view.setImageBitmap(defaultImage());
        } else {
            RequestInfo ad = (RequestInfo) ads.get(position);
            if (loader == null) {
                loader = new ImageLoader(context);
            }
            Bitmap bitmap = loader.loadBitmap(ad.imageUrl, new BitmapCallback(this, new ImageViewHolder(view)));
            view.setImageBitmap(bitmap != null ? bitmap : defaultImage());
            view.setOnClickListener(new RequestClickListener(this, ad));
        }
        container.addView(view);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
