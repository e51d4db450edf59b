/*
 * Feeds the quote receive thread a byte stream of five frames and checks that only the well-formed
 * one reaches the callback. Each frame is a run of 0xFD markers, eight ASCII length characters, an
 * end byte and the body. The good frame has four markers, length 00000004 and end byte 0, and each
 * bad frame changes one of these. The thread runs on the test thread and returns when the stream
 * ends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quote session's receiver skips frames whose marker, end byte or length is wrong. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    /**
     * Exactly eight bytes of length are written, so length must have at least eight characters.
     */
    static void frame(ByteArrayOutputStream out, int markers, String length, int end, String body) {
        for (int i = 0; i < markers; i++) {
            out.write(0xFD);
        }
        out.write(length.getBytes(StandardCharsets.US_ASCII), 0, 8);
        out.write(end);
        out.write(body.getBytes(StandardCharsets.US_ASCII), 0, body.length());
    }

    @Test
    public void framesWithABadMarkerOrLengthAreSkipped() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        frame(stream, 3, "00000004", 0, "BAD0");
        frame(stream, 4, "00000004", 1, "BAD1");
        frame(stream, 4, "zzzzzzzz", 0, "BAD2");
        frame(stream, 4, "00000000", 0, "BAD3");
        frame(stream, 4, "00000004", 0, "GOOD");

        final List<String> bodies = new ArrayList<String>();
        final List<Integer> events = new ArrayList<Integer>();
        BackupNewsSocket socket = new BackupNewsSocket();
        socket.setCallback(new SessionCallback() {
            public void onReceive(byte[] data, int offset, int length, int sessionTag) {
                bodies.add(new String(data, offset, length, StandardCharsets.US_ASCII));
            }

            public void onRequestEvent(int sessionTag, int event) {
                events.add(event);
            }
        });
        // The input stream is set directly, so no connection is made.
        socket.inputStream = new ByteArrayInputStream(stream.toByteArray());
        new BackupNewsReceiveThread(socket).run();

        assertEquals("[GOOD]", bodies.toString());
        // Exactly one request event, with code 10, is reported over the whole run.
        assertEquals("[10]", events.toString());
    }
}
