/*
 * Receives a selected TabView, or a TabView together with a change type code.
 */
package unnamed;

/**
 * 监听页面状态切换事件
 */
public interface TabViewListener
{
    public void onTabSelected(TabView page);

    public void onTabChanged(TabView page, int type);
}
