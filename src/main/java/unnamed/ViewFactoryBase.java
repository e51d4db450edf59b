package unnamed;

/**
 * Base of the factories that build pages as Android views.
 */
public abstract class ViewFactoryBase extends PageFactory {
}
