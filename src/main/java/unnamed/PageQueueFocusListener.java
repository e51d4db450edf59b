/*
 * Receives an index, a position and the index of the page that holds focus when paged lists
 * switch.
 */
package unnamed;

/**
 * @describe:监听多个listView翻页的切换
 */
public interface PageQueueFocusListener
{

    public void pageQueueFocusPageChange(int index, int position, int hasFocusPageIndex);

}
