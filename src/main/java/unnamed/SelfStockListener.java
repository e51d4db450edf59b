package unnamed;

/**
 *  保证能够在自选股变化之后及时刷新用户界面
 */
public interface SelfStockListener {
    
    /**
     *  响应自选股变化的方法，在该方法中刷新用户界面
     */
    public void selfStockChange();
    
}
