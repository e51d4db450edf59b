/*
 * Base service whose constructor registers each instance with InstanceIdPool under handle 8890,
 * printing any registration failure; its callbacks do nothing by default.
 */
package unnamed;

public abstract class AbstractService extends RuleReceiver {

	public AbstractService(){
		try {
			handle = 8890;
			InstanceIdPool.register(this, handle);
		} catch (RequestException e) {
			e.printStackTrace();
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
	}
	
	public void onInit() {
		
	}

	/**
	 * @param state
	 */
	public void onStatus(int state) {
	}

	/**
	 * @param body
	 */
	public void onMessage(String body) {
	}
}
