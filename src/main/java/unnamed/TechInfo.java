package unnamed;

/**
 * An indicator as the add-indicator list (AddTechAdapter) shows it: the entries of
 * TechIndicatorConfig.getIndicators() are read through this.
 */
public interface TechInfo {

	String getName();
}
