/*
 * Single-method callback interface; doSpecialRequest takes no arguments and returns nothing.
 */
package unnamed;

public interface SpecialRequestListener {
	void doSpecialRequest();
}
