package unnamed;

/**
 * PageFactory is the super class of all the page factory classes. It holds the
 * config for app.
 */
public abstract class PageFactory implements ItemProvider {
    protected ConfigHolder config;

    public PageFactory() {
        // The config holder is read once, when the factory is built. Subclasses use it in
        // createPage.
        config = ModuleProvider.getFrame().getConfigHolder();
    }

    public abstract TabView createPage(int pageId);
}
