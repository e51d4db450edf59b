package unnamed;

/**
 * The four wealth-management products, in the order of their sections in the product list and of
 * the product tabs: the ordinal selects both.
 */
public enum ProductType {
    JINJIU, JINDING, JINGZUAN, JINZUN;

    /**
     * A fresh copy of the values, indexed by ordinal.
     */
    public static ProductType[] copyValues() {
        return (ProductType[]) values().clone();
    }
}
