package unnamed;

/**
 * Symmetric in-place cipher: every byte is XORed with the key byte at the same position modulo
 * the key length, so the same call with the same key turns ciphertext back into plain text. The
 * flag (true = encrypt, false = decrypt) is accepted for the callers' sake and does not change
 * the result. Any length works; an empty key leaves the data as it is.
 */
public class ByteCipher {

    private byte[] key;

    public ByteCipher(byte[] key) {
        setKey(key);
    }

    public void setKey(byte[] key) {
        this.key = key != null ? (byte[]) key.clone() : new byte[0];
    }

    public void process(byte[] data, int offset, int length, boolean encrypt) {
        if (data == null || key.length == 0) {
            return;
        }
        for (int i = 0; i < length; i++) {
            data[offset + i] ^= key[i % key.length];
        }
    }

    public void crypt(byte[] data, int offset, int length, boolean encrypt) {
        process(data, offset, length, encrypt);
    }

    public void crypt(byte[] data, int length, boolean encrypt) {
        process(data, 0, length, encrypt);
    }

    public void transform(byte[] data, int length, boolean encrypt) {
        process(data, 0, length, encrypt);
    }
}
