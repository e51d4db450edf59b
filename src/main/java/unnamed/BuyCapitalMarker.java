package unnamed;

/**
 * The type of the argument that lets DYHBuyCapitalCollection build its BuyCapitalCollectionHandler; it carries nothing.
 */
public final class BuyCapitalMarker {

    private BuyCapitalMarker() {
    }
}
