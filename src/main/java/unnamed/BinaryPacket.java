package unnamed;

/**
 * A raw reply as ResponseDecoder builds it: 1 session key, 2 file list, 3 login block, 4 frame
 * blob, 5 stream.
 */
public class BinaryPacket extends BinaryResponse {

    public BinaryPacket(int type, byte[] data) {
        super(type, data);
    }

    public int getPacketType() {
        return type;
    }

    public int getStatus() {
        return type;
    }

    public byte[] getPayload() {
        return data;
    }

    public byte[] getBuffer() {
        return data;
    }

    public int getInstanceId() {
        return count;
    }
}
