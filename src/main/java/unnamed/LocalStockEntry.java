/*
 * Holds one stock's values, fixed once the constructor sets them; getters read back only code,
 * name and pinyin.
 */
package unnamed;

/**
 * One row of hx_stocklist: code, name, pinyin, market and star.
 */
public class LocalStockEntry {

	private String code;

	private String name;

	private String pinyin;

	private String market;

	private String star;

	/**
	 * Arguments come in the order code, name, pinyin, market, star, with none checked for null.
	 */
	public LocalStockEntry(String code, String name, String pinyin, String market, String star) {
		this.code = code;
		this.name = name;
		this.pinyin = pinyin;
		this.market = market;
		this.star = star;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}
}
