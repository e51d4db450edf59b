package unnamed;

/**
 * Base of the structures the struct parsers build from a reply body.
 */
public abstract class DataStruct {

    protected DataStruct() {
    }
}
