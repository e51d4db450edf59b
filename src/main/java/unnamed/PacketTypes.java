/*
 * Classifies packet ids: isLoginCommand returns true only for id 2054.
 */
package unnamed;

public class PacketTypes {
    
    
    
    public static boolean isLoginCommand(int aId) {
        if (aId == 2054) {
            return true;
        } else {
            return false;
        }
        
    }
    
}
