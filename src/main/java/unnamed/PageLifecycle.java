package unnamed;

/**
 * Callbacks across a page's life. lock and unlock pause and resume its normal refresh requests.
 */
public interface PageLifecycle {
    /**
     * 对象创建时.
     *  1. 解析Config
     *   2. 构造函数传入Arguments
     */
    public void onActivity();

    /**
     * Inflate View成功后.
     */
    public void onPageFinishInflate();

    /**
     * 进去该页面时，请求数据刷新界面，返回重新界面刷新数据.
     */
    public void onForeground();

    /**
     * 每次退出页面，保护现场，args中保存临时参数，方便下次处理.
     */
    public void onBackground();


    /**
     * 对象将要被销毁时.
     */
    public void onRemove();

    /**
     * 处理跳转字段.
     * @param param 参数
     */
    public void parseRuntimeParam(final RuntimeParam param);

    /**
     * 加锁，暂停正常的刷新请求.
     */
    public void lock();

    /**
     * 解锁，允许正常的刷新请求.
     */
    public void unlock();

}
