package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * The client's framing, both directions:
 * <pre>
 * FD FD FD FD | 8 ASCII hex digits = body length | 00 | body
 * </pre>
 * A request body starts with a 28-byte little-endian header (u16 header length, i32 requestId,
 * i32 sequence, u16 serviceId, i32 binary length, i32 type, i32 text length, i32 stats), then the
 * text part (UTF-16LE) and the binary part. A reply body starts with the same fields without the
 * trailing stats int: 24 bytes, header length 24.
 */
final class Wire {

    static final int REPLY_HEADER_LENGTH = 24;

    static final Charset UTF16LE = Charset.forName("UTF-16LE");

    private Wire() {
    }

    /**
     * Reads the next frame body. Bytes before four 0xFD markers are skipped, and so is a frame
     * whose 13th byte is not 0 or whose length is not a positive hex number. Returns null at the
     * end of the stream.
     */
    static byte[] readFrame(InputStream in) throws IOException {
        byte[] head = new byte[9];
        while (true) {
            int marks = 0;
            while (marks < 4) {
                int b = in.read();
                if (b < 0) {
                    return null;
                }
                marks = b == 0xFD ? marks + 1 : 0;
            }
            if (!readFully(in, head)) {
                return null;
            }
            if (head[8] != 0) {
                continue;
            }
            int length;
            try {
                length = Integer.parseInt(new String(head, 0, 8, "US-ASCII"), 16);
            } catch (NumberFormatException e) {
                continue;
            }
            if (length <= 0) {
                continue;
            }
            byte[] body = new byte[length];
            if (!readFully(in, body)) {
                return null;
            }
            return body;
        }
    }

    private static boolean readFully(InputStream in, byte[] buf) throws IOException {
        int n = 0;
        while (n < buf.length) {
            int r = in.read(buf, n, buf.length - n);
            if (r < 0) {
                return false;
            }
            n += r;
        }
        return true;
    }

    static void writeFrame(OutputStream out, byte[] body) throws IOException {
        String hex = Integer.toHexString(body.length);
        byte[] frame = new byte[13 + body.length];
        for (int i = 0; i < 4; i++) {
            frame[i] = (byte) 0xFD;
        }
        for (int i = 0; i < 8; i++) {
            frame[4 + i] = '0';
        }
        for (int i = 0; i < hex.length(); i++) {
            frame[12 - hex.length() + i] = (byte) hex.charAt(i);
        }
        frame[12] = 0;
        System.arraycopy(body, 0, frame, 13, body.length);
        out.write(frame);
        out.flush();
    }

    /**
     * A reply body: the 24-byte header, then the payload. The payload length goes in the binary
     * length field, the text length field is 0.
     */
    static byte[] reply(int requestId, int sequence, int serviceId, int type, byte[] payload) {
        LeWriter w = new LeWriter();
        w.u16(REPLY_HEADER_LENGTH);
        w.i32(requestId);
        w.i32(sequence);
        w.u16(serviceId);
        w.i32(payload.length);
        w.i32(type);
        w.i32(0);
        w.bytes(payload);
        return w.toByteArray();
    }

    static int u16(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8;
    }

    static int i32(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }

    /**
     * Little-endian writer for reply payloads. A text is a u16 character count and UTF-16LE
     * characters.
     */
    static final class LeWriter {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        LeWriter u8(int v) {
            out.write(v);
            return this;
        }

        LeWriter u16(int v) {
            out.write(v & 0xFF);
            out.write(v >> 8 & 0xFF);
            return this;
        }

        LeWriter i32(int v) {
            u16(v & 0xFFFF);
            u16(v >>> 16);
            return this;
        }

        LeWriter bytes(byte[] b) {
            out.write(b, 0, b.length);
            return this;
        }

        LeWriter text(String s) {
            u16(s.length());
            return bytes(s.getBytes(UTF16LE));
        }

        int size() {
            return out.size();
        }

        byte[] toByteArray() {
            return out.toByteArray();
        }
    }
}
