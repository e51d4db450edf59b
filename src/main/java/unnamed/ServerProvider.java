package unnamed;

/**
 * Something that names itself in log lines (ConsoleLogger prints getName()). The implementers
 * use three names for it, so getName hands on to getProviderName and that to getManagerName;
 * the last falls back to the class name.
 */
public interface ServerProvider {

    default String getName() {
        return getProviderName();
    }

    default String getProviderName() {
        return getManagerName();
    }

    default String getManagerName() {
        return getClass().getSimpleName();
    }
}
