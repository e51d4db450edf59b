package unnamed;

/**
 * The page a risk-test web client works for: the client hands its replies back to it.
 */
public interface RiskRequestListener {
}
