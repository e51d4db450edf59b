package unnamed;

/**
 * The key of one indicator parameter with its default and inclusive bounds (IndicatorParams).
 */
public class ParamSpec {

	public String key;

	public int defaultValue;

	public int minValue;

	public int maxValue;

	public ParamSpec(String key, int defaultValue, int minValue, int maxValue) {
		this.key = key;
		this.defaultValue = defaultValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
}
