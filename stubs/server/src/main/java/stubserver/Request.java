package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request frame: the header fields, the text part and the binary part. The text is the
 * client's INI form (unnamed/RequestBuilder):
 * <pre>
 * [frame]
 * id=&lt;page id&gt;
 * pageList=&lt;instance id&gt;,...
 * [page]
 * id=&lt;frame id&gt;
 * instanceid=&lt;instance id&gt;
 * key=value lines of the caller
 * </pre>
 * Lines end with "\r\n" or "\n". Lines before the first section head go to a section named "".
 */
final class Request {

    static final int ENCRYPTED_MASK = 0xF0000000;

    int headerLength;
    int requestId;
    int sequence;
    int serviceId;
    int binaryLength;
    int type;
    int textLength;
    String text;
    byte[] binary;
    final List<Section> sections = new ArrayList<Section>();

    static final class Section {
        final String name;
        final Map<String, String> values = new LinkedHashMap<String, String>();

        Section(String name) {
            this.name = name;
        }

        String get(String key) {
            return values.get(key);
        }

        int getInt(String key, int def) {
            String v = values.get(key);
            if (v == null) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /**
     * Returns null when the header length is below 24 or the declared parts do not fit the body.
     */
    static Request parse(byte[] body) {
        if (body.length < 28) {
            return null;
        }
        Request r = new Request();
        r.headerLength = Wire.u16(body, 0);
        r.requestId = Wire.i32(body, 2);
        r.sequence = Wire.i32(body, 6);
        r.serviceId = Wire.u16(body, 10);
        r.binaryLength = Wire.i32(body, 12);
        r.type = Wire.i32(body, 16);
        r.textLength = Wire.i32(body, 20);
        if (r.headerLength < 24 || r.binaryLength < 0 || r.textLength < 0
                || (long) r.headerLength + r.binaryLength + r.textLength > body.length) {
            return null;
        }
        int off = r.headerLength;
        byte[] textBytes = new byte[r.textLength];
        System.arraycopy(body, off, textBytes, 0, textBytes.length);
        r.binary = new byte[r.binaryLength];
        System.arraycopy(body, off + r.textLength, r.binary, 0, r.binary.length);
        if ((r.sequence & ENCRYPTED_MASK) == 0 && r.textLength > 0) {
            r.text = new String(textBytes, Wire.UTF16LE);
            r.parseSections();
        }
        return r;
    }

    private void parseSections() {
        Section current = null;
        for (String line : text.split("\r?\n")) {
            String t = line.trim();
            if (t.startsWith("[") && t.endsWith("]")) {
                current = new Section(t.substring(1, t.length() - 1));
                sections.add(current);
                continue;
            }
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            if (current == null) {
                current = new Section("");
                sections.add(current);
            }
            current.values.put(line.substring(0, eq).trim(), line.substring(eq + 1));
        }
    }

    /** The first section with this name, or null. */
    Section section(String name) {
        for (Section s : sections) {
            if (s.name.equals(name)) {
                return s;
            }
        }
        return null;
    }

    /** Every "[page]" section, in order. */
    List<Section> pages() {
        List<Section> list = new ArrayList<Section>();
        for (Section s : sections) {
            if (s.name.equals("page")) {
                list.add(s);
            }
        }
        return list;
    }

    /** The instance ids of the "pageList=" line; empty when the line is missing or empty. */
    List<Integer> pageList() {
        List<Integer> ids = new ArrayList<Integer>();
        Section frame = section("frame");
        String v = frame != null ? frame.get("pageList") : null;
        if (v != null) {
            for (String part : v.split(",")) {
                try {
                    ids.add(Integer.valueOf(part.trim()));
                } catch (NumberFormatException e) {
                }
            }
        }
        return ids;
    }
}
