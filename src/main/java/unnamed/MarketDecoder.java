package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an incoming push reply (structure nibble 10) into an IncomingPacket, little-endian:
 * <pre>
 * u8 version, u8 command, u16 blockCount, per block:
 *   u16 headerFieldCount, per field: u8 tag, u16 length, value bytes
 *   u16 itemCount, per item: i32 pushId low, i32 pushId high, u8 type, u8 importance,
 *       u8 contentFormat, u16 length + stock code (UTF-8), i32 length + content (UTF-8)
 * </pre>
 * The head and field layout are those PacketBuilder writes. A block with no header field gets
 * a null header.
 */
public class MarketDecoder {

    /**
     * Null when the body is shorter than the 4-byte head; a body that ends inside a block keeps
     * the blocks read before it.
     */
    public static CachedItem parse(byte[] data, int offset, int length) {
        if (length < 4) {
            return null;
        }
        LittleEndianInputStream in = new LittleEndianInputStream(new ByteArrayInputStream(data, offset, length));
        IncomingPacket packet = null;
        try {
            int version = in.readUnsignedByte();
            int command = in.readUnsignedByte();
            packet = new IncomingPacket(version, command);
            int blockCount = in.readUnsignedShort();
            for (int b = 0; b < blockCount; b++) {
                List<PacketField> header = null;
                int fieldCount = in.readUnsignedShort();
                if (fieldCount > 0) {
                    header = new ArrayList<PacketField>();
                    for (int i = 0; i < fieldCount; i++) {
                        int tag = in.readUnsignedByte();
                        byte[] value = new byte[in.readUnsignedShort()];
                        in.readFully(value);
                        header.add(new PacketField(tag, value));
                    }
                }
                PushItemList items = new PushItemList();
                int itemCount = in.readUnsignedShort();
                for (int i = 0; i < itemCount; i++) {
                    long low = in.readInt() & 0xFFFFFFFFL;
                    long high = in.readInt();
                    long pushId = (high << 32) | low;
                    int type = in.readUnsignedByte();
                    int importance = in.readUnsignedByte();
                    int contentFormat = in.readUnsignedByte();
                    byte[] code = new byte[in.readUnsignedShort()];
                    in.readFully(code);
                    byte[] content = new byte[in.readInt()];
                    in.readFully(content);
                    items.addItem(new PushItem(pushId, type, importance, contentFormat,
                            new String(code, "UTF-8"), new String(content, "UTF-8")));
                }
                packet.addBlock(new PushPacket(header, items));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return packet;
    }
}
