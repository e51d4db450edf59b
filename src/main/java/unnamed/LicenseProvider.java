package unnamed;

/**
 * A request client: request asks for fresh data, and receive delivers the reply. It is the
 * RequestChannel contract.
 */
public interface LicenseProvider extends RequestChannel {
}
