package unnamed;

/**
 * Tells which frames a session sends encrypted. ConfigHolder provides it from the page tree
 * (isEncrypted: pages marked encrypt=1).
 */
public abstract class EncryptConfig {

    public abstract boolean isEncrypted(int frameId);

    public boolean needEncrypt(int frameId) {
        return isEncrypted(frameId);
    }
}
