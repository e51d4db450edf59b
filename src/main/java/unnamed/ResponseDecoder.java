package unnamed;

import android.util.Log;

/**
 * Turns a received payload and its header into a cache entry, decrypting it first when the header
 * asks.
 */
public final class ResponseDecoder {

	private static ByteCipher cipher;

	public static CachedItem decode(byte[] data, int offset, int length, PacketHeader header) {
		CachedItem entry = null;
		// The OR is negative if either value is; the subtraction checks the range without
		// overflowing offset plus length.
		if ((offset | length) < 0 || length > data.length - offset) {
			return entry;
		}
		byte[] decrypted = decryptPayload(data, offset, length, header);
		if (decrypted != null) {
			// A decrypted payload is a new array, so the range must be re-based to it.
			if (decrypted != data) {
				offset = 0;
				length = decrypted.length;
			}

			// The low 4 bits of the sequence select the handler; 2, 5 and unknown values end up as
			// FallbackEntry.
			switch (header.getSequence() & 0xF) {
			case 0:
			case 1:
			case 3:
				entry = parseEntry(decrypted, offset, length, header, true);
				break;
			case 2:
			case 5:
			default:
				break;
			case 4:
				entry = extractDesKey(decrypted, offset, length);
				break;
			case 6:
				entry = wrapBlock(decrypted, offset, length);
				// The service id must be set before readHeader, which copies it into the entry's
				// market.
				header.setServiceId(8890);
				break;
			case 7:
				entry = wrapSizedBlock(decrypted, offset, length, header);
				header.setServiceId(8889);
				break;
			case 9:
				entry = wrapFrame(decrypted, offset, length);
				break;
			case 10:
				entry = MarketDecoder.parse(decrypted, offset, length);
				header.setServiceId(8888);
				break;
			case 11:
				entry = wrapStream(decrypted, offset, length);
				break;
			}

			// Once decryption succeeds, the caller always gets a non-null entry carrying the
			// header fields.
			if (entry == null) {
				entry = new FallbackEntry();
			}
			entry.readHeader(header);
		}
		return entry;
	}

	/**
	 * Type 0 reads a 6-byte tag: "tb" gives DataMessage, "cv" gives CurveDataModel, anything else
	 * gives null.
	 */
	public static CachedItem parseEntry(byte[] data, int offset, int length, PacketHeader header, boolean extraFlag) {
		CachedItem entry = null;

		int seq = header.getSequence();
		int service = seq & 15;

		switch (service) {
		case 0:
			if (length < 6) {
				return entry;
			}
			try {
				boolean flag = false;
				if (extraFlag && header.getRequestId() != -1) {
					flag = true;
				}

				byte[] key = new byte[6];
				System.arraycopy(data, offset, key, 0, key.length);
				String keyStr = new String(key).toLowerCase();
				if (keyStr.startsWith("tb")) {
					entry = new DataMessage(flag);
				} else if (keyStr.startsWith("cv")) {
					entry = new CurveDataModel(flag);
				} else {
					entry = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return entry;
			}
			break;
		case 1:
			entry = new HeadlineData(PayloadHelper.resolveType(service));
			break;
		case 3:
			entry = new ResultPayload();
			// This header returns before fill, so the payload is never read.
			if (isSpecialHeader(header)) {
				((ControlDataEvent) entry).setState(-1);
				return entry;
			}
			break;
		}

		PayloadHelper.fill(data, offset, length, entry);
		return entry;
	}

	private static BinaryPacket extractDesKey(byte[] data, int offset, int length) {
		BinaryPacket packet = null;
		// Fewer than 16 bytes yields null. Only the first 16 are taken; a rejected key drops the
		// cipher and the packet holds null.
		int copyLen = Math.min(16, length);
		if (copyLen >= 16) {
			byte[] key = new byte[copyLen];
			System.arraycopy(data, offset, key, 0, key.length);
			if (isValidDesKey(key)) {
				Log.e("processDesKey", "valid des");
			} else {
				Log.e("processDesKey", "invalid des");
				resetCipher();
				key = null;
			}
			packet = new BinaryPacket(1, key);
		}
		return packet;
	}

	public static void resetCipher() {
		if (cipher != null) {
			cipher = null;
		}
	}

	public static void initCipher(byte[] key) {
		if (cipher == null) {
			cipher = new ByteCipher(key);
		} else {
			cipher.setKey(key);
		}
	}

	private static boolean isSpecialHeader(PacketHeader h) {
		return h.getType() == 2605 && h.getFlags() == 0;
	}

	private static BinaryPacket wrapStream(byte[] data, int offset, int length) {
		byte[] copy = new byte[length];
		System.arraycopy(data, offset, copy, 0, copy.length);
		return new BinaryPacket(5, copy);
	}

	public static boolean isValidDesKey(byte[] key) {
		boolean valid = false;
		if (key != null && key.length >= 16) {
			boolean hasNonOne = false;
			for (int i = 0; i < 16; i++) {
				if (key[i] != 1) {
					hasNonOne = true;
					break;
				}
			}
			if (!hasNonOne) {
				valid = true;
			}
		}
		return valid;
	}

	private static byte[] decryptPayload(byte[] data, int offset, int length, PacketHeader header) {
		// The top 4 bits of the sequence mark encryption; only 0x10000000 decrypts, and getFlags
		// gives the plaintext length.
		int flag = header.getSequence() & 0xF0000000;
		switch (flag) {
		default:
			return data;
		case 0x10000000:
			if (header.getFlags() < 0 || length < header.getFlags()) {
				return null;
			}
			if (cipher == null) {
				return null;
			}
			byte[] decrypted = new byte[header.getFlags()];
			System.arraycopy(data, offset, decrypted, 0, decrypted.length);
			cipher.crypt(decrypted, decrypted.length, false);
			return decrypted;
		}
	}

	private static BinaryPacket wrapBlock(byte[] data, int offset, int length) {
		byte[] copy = new byte[length];
		System.arraycopy(data, offset, copy, 0, copy.length);
		return new BinaryPacket(3, copy);
	}

	private static BinaryPacket wrapSizedBlock(byte[] data, int offset, int length, PacketHeader header) {
		BinaryPacket packet = null;
		// Copies exactly getFlags bytes; yields null if that value is negative or exceeds the
		// payload.
		if (header.getFlags() >= 0 && length >= header.getFlags()) {
			byte[] copy = new byte[header.getFlags()];
			System.arraycopy(data, offset, copy, 0, header.getFlags());
			packet = new BinaryPacket(2, copy);
		}
		return packet;
	}

	private static BinaryPacket wrapFrame(byte[] data, int offset, int length) {
		byte[] copy = new byte[length];
		System.arraycopy(data, offset, copy, 0, copy.length);
		return new BinaryPacket(4, copy);
	}

}
