package unnamed;

/**
 * One tagged field of a push packet: a numeric tag (16 = push id, 17 = receipt flag) and its
 * value bytes.
 */
public class PacketField {

	private int tag;

	private byte[] value;

	public PacketField(int tag, byte[] value) {
		this.tag = tag;
		this.value = value;
	}

	public int getTag() {
		return tag;
	}

	public byte[] getValue() {
		return value;
	}
}
