/*
 * Three callbacks for a paging view: continuous scroll progress, the newly selected position and
 * changes of scroll state.
 */
package unnamed;

public interface PageScrollListener {
    /**
     * 参数作用类似OnPageChangeListener的相对应参数.
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public void onPageSelected(int position);

    public void onPageScrollStateChanged(int state);
}
