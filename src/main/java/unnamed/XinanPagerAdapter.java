/*
 * ViewPager adapter for JDZWyjrXiNan whose pages are the given list of Views. Each page's key
 * object is the View itself, so isViewFromObject is an identity check, and pages are added and
 * removed by position.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.xinan.JDZWyjrXiNan;

import java.util.List;

public class XinanPagerAdapter extends PagerAdapter {
    List contentViews;
    final JDZWyjrXiNan owner;

    public XinanPagerAdapter(JDZWyjrXiNan panel, List list) {
        this.owner = panel;
        this.contentViews = list;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.contentViews.get(position));
    }

    public int getCount() {
        // A null list yields zero pages.
        return this.contentViews != null ? this.contentViews.size() : 0;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView((View) this.contentViews.get(position), 0);
        // Returns the view just added; ViewPager later hands this same key to isViewFromObject and
        // destroyItem.
        return this.contentViews.get(position);
    }
}
