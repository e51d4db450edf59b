package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads the body of a table, curve, alert or control reply into the entry ResponseDecoder made
 * for it. All numbers are little-endian; a text is a u16 character count followed by that many
 * UTF-16LE characters.
 * <pre>
 * table   "tb" + 4 bytes, i32 rowCount, i32 totalCount, u16 columnCount,
 *         per column: i32 id, text header;
 *         per column, per row: text cell, i32 colour;
 *         u16 extraCount, per extra: i32 id, i32 flags, value
 *         (flags &amp; 0x3000: 0x2000 i32 as Integer, 0x3000 i32 length + bytes, otherwise text)
 * curve   "cv" + 4 bytes, u16 fieldCount, per field: i32 id, i32 count, count x i32 (int[])
 * alert   text title, text message, i32 pageId, i32 messageId, i32 errorCode, i32 buttonId
 * control u16 count, per control: i32 ctrlId, text value, i32 property
 * </pre>
 * The extras part of a table may be left out.
 */
public class PayloadHelper {

    private static final int VALUE_TYPE_MASK = 0x3000;
    private static final int VALUE_INT = 0x2000;
    private static final int VALUE_BYTES = 0x3000;

    /**
     * The alert kind is the structure nibble of the reply header.
     */
    public static int resolveType(int service) {
        return service;
    }

    public static void fill(byte[] data, int offset, int length, CachedItem entry) {
        if (entry == null) {
            return;
        }
        LittleEndianInputStream in = new LittleEndianInputStream(new ByteArrayInputStream(data, offset, length));
        try {
            if (entry instanceof DataMessage) {
                in.skipBytes(6);
                readTable(in, (DataMessage) entry);
            } else if (entry instanceof CurveDataModel) {
                in.skipBytes(6);
                readCurve(in, (CurveDataModel) entry);
            } else if (entry instanceof AlertResponse) {
                readAlert(in, (AlertResponse) entry);
            } else if (entry instanceof ControlDataEvent) {
                readControls(in, (ControlDataEvent) entry);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    private static String readText(LittleEndianInputStream in) throws IOException {
        String s = in.readString(in.readUnsignedShort());
        return s == null ? "" : s;
    }

    private static void readTable(LittleEndianInputStream in, DataMessage msg) throws IOException {
        int rowCount = in.readInt();
        int totalCount = in.readInt();
        int columnCount = in.readUnsignedShort();
        int[] ids = new int[columnCount];
        String[] headers = new String[columnCount];
        for (int i = 0; i < columnCount; i++) {
            ids[i] = in.readInt();
            headers[i] = readText(in);
        }
        String[][] texts = new String[columnCount][rowCount];
        int[][] colors = new int[columnCount][rowCount];
        for (int i = 0; i < columnCount; i++) {
            for (int j = 0; j < rowCount; j++) {
                texts[i][j] = readText(in);
                colors[i][j] = in.readInt();
            }
        }
        msg.setTable(rowCount, totalCount, ids, headers, texts, colors);
        if (in.available() < 2) {
            return;
        }
        int extraCount = in.readUnsignedShort();
        for (int i = 0; i < extraCount; i++) {
            int id = in.readInt();
            int flags = in.readInt();
            Object value;
            switch (flags & VALUE_TYPE_MASK) {
                case VALUE_INT:
                    value = Integer.valueOf(in.readInt());
                    break;
                case VALUE_BYTES:
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    value = bytes;
                    break;
                default:
                    value = readText(in);
                    break;
            }
            msg.putExtra(id, value, flags);
        }
    }

    private static void readCurve(LittleEndianInputStream in, CurveDataModel curve) throws IOException {
        int fieldCount = in.readUnsignedShort();
        for (int i = 0; i < fieldCount; i++) {
            int id = in.readInt();
            int[] values = new int[in.readInt()];
            for (int j = 0; j < values.length; j++) {
                values[j] = in.readInt();
            }
            curve.putField(id, values);
        }
    }

    private static void readAlert(LittleEndianInputStream in, AlertResponse alert) throws IOException {
        String title = readText(in);
        String message = readText(in);
        int pageId = in.readInt();
        int messageId = in.readInt();
        int errorCode = in.readInt();
        int buttonId = in.readInt();
        alert.setAlert(title, message, pageId, messageId, errorCode, buttonId);
    }

    private static void readControls(LittleEndianInputStream in, ControlDataEvent event) throws IOException {
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            int ctrlId = in.readInt();
            String value = readText(in);
            int property = in.readInt();
            event.putControl(ctrlId, value, property);
        }
    }
}
