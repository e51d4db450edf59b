package unnamed;

/**
 * request asks for fresh data, and receive delivers the resulting cached item.
 */
public interface RequestChannel {

    /**
     * 请求数据.
     */
    public void request();

    /**
     * 接收数据.
     *
     * @param cachedItem
     */
    public void receive(CachedItem cachedItem);

}
