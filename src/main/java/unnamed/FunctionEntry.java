package unnamed;

/**
 * Attributes of the latest function tag. useId stays 0 until a useid attribute is read.
 */
class FunctionEntry {
    String name;
    final FunctionConfigLoader owner;
    String relativeId;
    int useId;

    FunctionEntry(FunctionConfigLoader owner) {
        this.owner = owner;
    }
}
