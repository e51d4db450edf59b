package unnamed;

/**
 * The type of the argument that lets DYHCurrencyNBHZ build its CurrencyNbhzHandler; it carries nothing.
 */
public final class CurrencyMarker {

    private CurrencyMarker() {
    }
}
