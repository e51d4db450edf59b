/*
 * Contract for handing a chosen price string to its implementer.
 */
package unnamed;

public interface PriceSelectListener {
    
    /**
     * 通知用户选择了相应价格
     */
    public void notifySelectPrice(String price);
    
}
