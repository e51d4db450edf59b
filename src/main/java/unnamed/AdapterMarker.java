package unnamed;

/**
 * Selects the public OpenEndedFundAdapter constructor; OpenEndedFund passes null and the adapter
 * never reads it.
 */
public final class AdapterMarker {

    private AdapterMarker() {
    }
}
