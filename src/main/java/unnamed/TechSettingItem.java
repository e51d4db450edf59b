package unnamed;

import com.evtanix.android.component.MyTechSetting;

/**
 * One row of the indicator settings list (MyTechSetting): the indicator's code, the name shown,
 * its numeric type id, and whether it is the indicator the chart shows now (its row is marked
 * with the "new" label).
 */
public class TechSettingItem {

	final MyTechSetting setting;

	private String code;

	private String name;

	private int typeId;

	private boolean current;

	public TechSettingItem(MyTechSetting setting, String code, String name, int typeId,
			boolean current) {
		this.setting = setting;
		this.code = code;
		this.name = name;
		this.typeId = typeId;
		this.current = current;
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

	public boolean isCurrent() {
		return current;
	}
}
