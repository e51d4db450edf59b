package unnamed;

/**
 * One technical indicator known to TechIndicatorConfig: its key code (e.g. "MACD"), the name
 * shown and its numeric id (e.g. 7103).
 */
public class IndicatorInfo implements TechInfo {

	final TechIndicatorConfig config;

	private String code;

	private String name;

	private int typeId;

	public IndicatorInfo(TechIndicatorConfig config, String code, String name, int typeId) {
		this.config = config;
		this.code = code;
		this.name = name;
		this.typeId = typeId;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getTypeId() {
		return typeId;
	}

	/**
	 * The same numeric id as getTypeId.
	 */
	public int getId() {
		return typeId;
	}
}
