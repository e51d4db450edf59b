/*
 * Single-method contract for objects that release their resources on request.
 */
package unnamed;

public interface Releasable {
	
	public void release();

}
