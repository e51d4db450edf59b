package unnamed;

public interface PageScrollListener {
    /**
     * 参数作用类似OnPageChangeListener的相对应参数.
     *
     * @param arg0
     * @param arg1
     * @param arg2
     */
    public void onPageScrolled(int arg0, float arg1, int arg2);

    /**
     * Receives the newly selected page position, as OnPageChangeListener does.
     */
    public void onPageSelected(int arg0);

    public void onPageScrollStateChanged(int arg0);
}
