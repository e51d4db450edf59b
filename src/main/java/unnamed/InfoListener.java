/*
 * Callback pair: one method receives a parsed DataStruct, the other an integer status change.
 */
package unnamed;

public interface InfoListener {
	public void handleStruct(DataStruct struct);
	
	public void changeInfoStatus(int status);
}
