/*
 * Holds the id and name read from a layout tag, reused across tags by the loader.
 */
package unnamed;

class LayoutEntry {
    String id;
    String name;
    final FunctionConfigLoader owner;

    LayoutEntry(FunctionConfigLoader owner) {
        this.owner = owner;
    }
}
