/*
 * Contract for hiding the soft keyboard, returning a boolean whose meaning is left to
 * implementers.
 */
package unnamed;

public interface SoftKeyboardController {
    
    public boolean hideSoftKeyboard();
    
}
