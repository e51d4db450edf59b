/*
 * Single-method callback that passes one boolean to changeOkButton.
 */
package unnamed;

public interface OkButtonCallback {

	public void changeOkButton(boolean isChangePassword);
}
