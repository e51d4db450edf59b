/*
 * Base for decoded server responses: readHeader copies routing values from a PacketHeader, while
 * callers set cache state such as slot, timestamp and loaded.
 */
package unnamed;

public abstract class CachedItem implements ResponseData {

	protected int slot;
	
	protected int protocol;

	protected int market;

	protected int count;

	protected boolean permanent;

	protected long timestamp;

	protected boolean pinned = false;

	protected boolean loaded;

	protected CachedItem() {
	}

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * ResponseDecoder.decode calls this after choosing the subclass; permanent is true only for
	 * request id -1, and count takes the service id value.
	 */
	protected void readHeader(PacketHeader header) {
		count = header.getServiceIdValue();
		permanent = header.getRequestId() == -1;
		protocol = header.getType();
		market = header.getServiceId();
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	
	public int getProtocol() {
		return protocol;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public int getMarket() {
		return market;
	}

	public int getCount() {
		return count;
	}

	public boolean isPermanent() {
		return permanent;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
