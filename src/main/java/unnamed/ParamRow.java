package unnamed;

/**
 * One editable parameter of an indicator, as the parameter page (IndexSetting) shows it in a row
 * (IndexSettingParamItem): its position, label, description, value, unit and allowed range, and
 * whether it is a moving-average period (the row then shows its line mark).
 */
public class ParamRow {

	public int index;

	public String label;

	public String description;

	public String value;

	public String unit;

	public String range;

	public boolean movingAverage;
}
