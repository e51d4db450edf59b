package unnamed;

/**
 * The second argument of the public CashLimitFieldIds constructor; it carries nothing, the limit
 * setting page hands null.
 */
public final class CashLimitCallback {

    private CashLimitCallback() {
    }
}
