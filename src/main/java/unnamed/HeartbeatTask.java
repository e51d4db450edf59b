/*
 * On each timer tick, builds a command-2 packet with the shared protocol version, refreshes the
 * owner's day window, then sends the packet.
 */
package unnamed;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
	final PushService owner;

	HeartbeatTask(PushService pushService) {
		super();
		this.owner = pushService;
	}

	@Override
	public void run() {
		int i = 2;
		int j = PushService.protocolVersion;
		byte[] arrayOfByte = PacketBuilder.buildPacket(i, j);
		this.owner.refreshDayWindow();
		this.owner.sendPacket(arrayOfByte);
	}
}
