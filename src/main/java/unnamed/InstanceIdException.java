package unnamed;

/**
 * Thrown when a request client is registered under an instance id outside the fixed range.
 */
public class InstanceIdException extends Exception {

    public InstanceIdException(String message) {
        super(message);
    }
}
