/*
 * Decodes each whole received buffer through ConnectionStatusController.decodeResponse and, after
 * logging timing, routes a non-null result to the RequestChannel that InstanceIdPool maps to the
 * result's count value; results with no matching client are dropped.
 */
package unnamed;

public class PacketDispatcher extends DataReceiver {

	private ConnectionStatusController connection;

	public PacketDispatcher(ConnectionStatusController connection) {
		this.connection = connection;
	}

	@Override
	public CachedItem decode(byte[] buf) {
		return connection.decodeResponse(buf, 0, buf.length,
				1);
	}

	@Override
	public void dispatch(CachedItem result) {
		if (result  != null) {
			DebugLog.logSpeed(PackageRegistry.getInstance().getRecord(result.getSlot()),
					result.getMarket(), result.getCount(),
					9, "FRAME_DATA_PARSE_FINISH");
			DebugLog.logError("ZYH", "dispatch" + result.getCount()
					+ ",packageId=" + result.getSlot());
			RequestChannel client = InstanceIdPool.findClient(result.getCount());
			if (client != null) {
				client.receive(result);
			}
		}
	}

}
