package unnamed;

import com.evtanix.android.component.SelfcodeSetting;

/**
 * Title and code pair shown as one row of the setting list. Both stay null until set.
 */
public class SelfcodeSettingItem {
	private String title;
	private String code;
	final SelfcodeSetting setting;
	
	public SelfcodeSettingItem(SelfcodeSetting selfcodeSetting){
		setting = selfcodeSetting;
	}
	
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
}
