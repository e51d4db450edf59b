package unnamed;

import java.util.List;

/**
 * One block of an incoming push: its header fields and its messages. A block without a header is
 * ignored by PushService.
 */
public class PushPacket {

	private List<PacketField> header;

	private PushItemList itemList;

	public PushPacket(List<PacketField> header, PushItemList itemList) {
		this.header = header;
		this.itemList = itemList;
	}

	public List<PacketField> getHeader() {
		return header;
	}

	public PushItemList getItemList() {
		return itemList;
	}
}
