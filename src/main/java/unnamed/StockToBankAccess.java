package unnamed;

/**
 * The type of the argument that lets DYHStockToBank build its StockToBankHandler; it carries nothing.
 */
public final class StockToBankAccess {

    private StockToBankAccess() {
    }
}
