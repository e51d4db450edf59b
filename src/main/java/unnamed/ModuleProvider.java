package unnamed;

/**
 * ModuleManager under the name some callers use.
 */
public class ModuleProvider extends ModuleManager
{

    private ModuleProvider()
    {
    }
}
