/*
 * Runnable that sets the navigation bar's text and shows or hides its indicator according to the
 * visible flag.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.MarketOrderNaviBar;

public class SetNaviTextTask implements Runnable {

    /**
     * <br>功能： 表示navi bar类引用的常量
     */
    final MarketOrderNaviBar naviBar;

    /**
     * <br>功能： 要显示的文本
     */
    final String text;

    /**
     * <br>功能： 指示视图是否可见
     */
    final boolean visible;

    /**
     * <br>标题：SetNaviTextTask
     * @param v
     * @param s
     * @param b
     */
    public SetNaviTextTask(final MarketOrderNaviBar v, final String s, final boolean b) {
        naviBar = v;
        text = s;
        this.visible = b;
    }

    public void run() {
        MarketOrderNaviBar.getNaviTextView(naviBar).setText(text);
        if (visible) {
            MarketOrderNaviBar.getIndicatorView(naviBar).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the indicator but keeps its space, so the layout does not shift when
            // the indicator toggles.
            MarketOrderNaviBar.getIndicatorView(naviBar).setVisibility(View.INVISIBLE);
        }
    }
}
