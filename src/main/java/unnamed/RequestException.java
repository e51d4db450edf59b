package unnamed;

/**
 * Thrown when a request client cannot get an instance id. Unchecked, as some callers catch it
 * around calls that cannot fail that way.
 */
public class RequestException extends RuntimeException {

    public RequestException(String message) {
        super(message);
    }
}
