package unnamed;

/**
 * IntHolder holds a primary int data type.
 */
public class IntHolder {
    /**
     * A mutable int that can be shared by reference; it starts at 0.
     */
    public int value = 0;

}
