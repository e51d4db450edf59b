package unnamed;

/**
 * The type of the argument that lets DYHBankToStock build its BankToStockHandler; it carries nothing.
 */
public final class BankToStockMarker {

    private BankToStockMarker() {
    }
}
