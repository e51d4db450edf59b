package unnamed;

/**
 * A reply whose body is kept as raw bytes, with the kind of body it is.
 */
public class BinaryResponse extends CachedItem {

    protected int type;

    protected byte[] data;

    public BinaryResponse(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getBytes() {
        return data;
    }

    /**
     * Keeps the reply from being dropped from the cache.
     */
    public void prepare() {
        pinned = true;
    }
}
