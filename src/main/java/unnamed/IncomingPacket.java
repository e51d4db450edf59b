package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A decoded push reply (service id 8888): the packed protocol version (major in the high four
 * bits), the command (41 carries push messages) and its blocks.
 */
public class IncomingPacket extends CachedItem {

	private int version;

	private int command;

	private List<PushPacket> blocks = new ArrayList<PushPacket>();

	public IncomingPacket(int version, int command) {
		this.version = version;
		this.command = command;
	}

	public void addBlock(PushPacket block) {
		blocks.add(block);
	}

	public int getVersion() {
		return version;
	}

	public int getCommand() {
		return command;
	}

	public int getSize() {
		return blocks.size();
	}

	/**
	 * Yields null for an index outside the blocks.
	 */
	public PushPacket getBlock(int index) {
		if (index < 0 || index >= blocks.size())
			return null;
		return blocks.get(index);
	}
}
