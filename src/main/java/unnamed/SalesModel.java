package unnamed;

/**
 * One broker of the AddSales list (columns 34329 code, 34328 name, 34339 type). The row shows the
 * name. The type tells whether the broker's branches come by area: "1" means its area list is
 * asked for (request 2014) before the branch page 2013 opens.
 */
public class SalesModel extends SalesItemModel {

	private String code;
	private String name;
	private String type;
	private int index;

	public static boolean needsAreaList(SalesModel model) {
		return "1".equals(model.type);
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		setText(name);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setIndex(int index) {
		this.index = index;
		setPosition(index);
	}
}
