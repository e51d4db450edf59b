package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds the body of a push packet sent on the news session (service 8888), little-endian:
 * <pre>
 * u8 version, u8 command, u16 fieldCount, per field: u8 tag, u16 length, value bytes
 * </pre>
 * Commands used: 2 heartbeat, 3 stop, 4 receipt ack, 5 read ack. MarketDecoder reads the
 * incoming push with the same head and field layout.
 */
public class PacketBuilder {

    public static byte[] buildPacket(int command, int version) {
        return buildPacket(command, version, null);
    }

    public static byte[] buildPacket(int command, int version, List fields) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        LittleEndianOutputStream out = new LittleEndianOutputStream(bytes);
        try {
            out.writeByte(version);
            out.writeByte(command);
            int count = fields != null ? fields.size() : 0;
            out.writeShort(count);
            for (int i = 0; i < count; i++) {
                PacketField field = (PacketField) fields.get(i);
                byte[] value = field.getValue();
                out.writeByte(field.getTag());
                if (value != null) {
                    out.writeShort(value.length);
                    out.write(value);
                } else {
                    out.writeShort(0);
                }
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes.toByteArray();
    }
}
