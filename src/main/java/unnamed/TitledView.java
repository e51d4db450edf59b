package unnamed;

/**
 * A page view that names itself; a dialog page uses this title before the config title.
 */
public interface TitledView {

    public String getTitle();
}
