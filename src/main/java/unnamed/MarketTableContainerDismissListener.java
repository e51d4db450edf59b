/*
 * Popup dismiss callback for a MarketTableContainer that returns the container's arrow view to its
 * down image whenever the popup closes, so the arrow matches the closed popup.
 */
package unnamed;

import android.widget.PopupWindow;

import com.evtanix.android.component.MarketTableContainer;

/**
 * 标题：全景表单容器弹窗关闭
 * <br>功能：
 * 
 */
public class MarketTableContainerDismissListener implements PopupWindow.OnDismissListener {

    /**
     * <br>功能： 表示market table container属性
     */
    final MarketTableContainer container;

    /**
     * 标题：全景表单容器弹窗关闭
     * <br>功能：根据<code>v</code>全景表单构造容器弹窗关闭
     * @param v
     */
    public MarketTableContainerDismissListener(final MarketTableContainer v) {
        container = v;
    }

    @Override
    public void onDismiss() {
        MarketTableContainer.getArrowView(container).setImageDown();
    }
}
