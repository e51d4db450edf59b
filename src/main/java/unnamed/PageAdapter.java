/*
 * Supplies a ViewPager with views built in advance: instantiateItem adds the view at a position to
 * the pager and returns that same view as the page key, destroyItem removes it again, and
 * isViewFromObject matches by identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.xinan.FirstPageXiNan;

import java.util.ArrayList;

/**
 * The pages of the FirstPageXiNan scroller: the prebuilt views in pages, each its own key.
 */
public class PageAdapter extends PagerAdapter {
    final FirstPageXiNan owner;
    private final ArrayList pages;

    /**
     * The third argument is not read.
     */
    public PageAdapter(FirstPageXiNan page, ArrayList pages, Object unused) {
        this.owner = page;
        this.pages = pages;
    }

    public int getCount() {
        // A null list gives zero pages.
        return this.pages != null ? this.pages.size() : 0;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView((View) this.pages.get(position), 0);
        return this.pages.get(position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
