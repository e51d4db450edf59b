package unnamed;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.xinan.JDZWyjrXiNan;

/**
 * Swiping the agreement pager to another page moves the page indicator with it.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    final JDZWyjrXiNan owner;

    public PageChangeListener(JDZWyjrXiNan panel) {
        this.owner = panel;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    public void onPageSelected(int position) {
        JDZWyjrXiNan.updateIndicator(this.owner, position);
    }
}
