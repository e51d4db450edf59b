/*
 * Pages over a fixed array of views. Each position shows the view at that index, which is added to
 * and removed from the container on demand.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.xinan.PagenaviZiXunProductXiNan;

/**
 * PagerAdapter
 */
public class ViewPagerAdapter extends PagerAdapter {

    private View[] views = null;
    final PagenaviZiXunProductXiNan page;

    public ViewPagerAdapter(PagenaviZiXunProductXiNan page, View[] views) {
        this.page = page;
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.views[position]);
    }

    @Override
    public int getCount() {
        // A null array gives zero pages. instantiateItem and destroyItem index the array directly,
        // so they rely on positions within this count.
        return this.views == null ? 0 : this.views.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as changed and rebuild it,
        // instead of keeping the current ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.views[position];
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so a reference comparison
        // matches them.
        return view == object;
    }

}
