/*
 * Abstract page holding a config item, an inflated container and a state holder. Each mark method
 * first stores a state code and then calls onAction with its action code: ready stores 3 and calls
 * 2, paused stores 2 and calls 1, stopped stores 4 and calls 3, destroyed stores 5 and calls 9.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 页面基类，提供最基础的页面内容
 */
public abstract class TabView extends PageItem
{

    protected ConfigItem config;

    protected ViewGroup container;

    protected IntHolder state;


    public TabView(ConfigItem config,ViewGroup container)
    {
        this.config= config;
        this.container = container;
        this.state=new IntHolder();
    }

    /**
     * 响应生命周期命令
     *
     * @param action
     */
    public abstract void onAction(int action);

    /**
     * 响应事件参数
     *
     * @param param
     */
    public abstract void onEvent(RuntimeParam param);

    public void markReady()
    {
        // The state is set before onAction, so a subclass reading state inside onAction sees the
        // new value.
        state.value=3;
        onAction(2);
    }

    public void markPaused()
    {
        state.value=2;
        onAction(1);
    }

    public void markStopped()
    {
        state.value=4;
        onAction(3);
    }

    public void markDestroyed()
    {
        state.value=5;
        onAction(9);
    }

    public int getItemCount() {
        // Returns the config's id, or 0 when there is no config; the other getters fall back to 0
        // or false the same way.
        return config!=null?config.getId():0;
    }

    public boolean isConfigEnabled() {
        return config!=null?config.isEnabled():false;
    }

    public View getContainer() {
        return container;
    }

    public int getConfigStyle() {
        return config!=null?config.getStyle():0;
    }

    public int getConfigType() {
        return config!=null?config.getSubType():0;
    }
}
