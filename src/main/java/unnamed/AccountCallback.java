/*
 * Declares account hooks: the isMultiable flag, a license string, and notifications of sid and
 * name changes.
 */
package unnamed;

public interface AccountCallback {

	public boolean isMultiable();
	
	public String getUserLicense();
	
	public void onSidChanged(String oldSid, String newSid);
	
	public void onNameChanged(String oldName, String newName);
	
}
