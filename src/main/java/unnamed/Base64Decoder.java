package unnamed;

/**
 * Decodes Base64 text into output, outputPos bytes long. Flag 8 (URL_SAFE) reads '-' and '_'
 * for '+' and '/'; line breaks and spaces are skipped.
 */
class Base64Decoder extends Coder {
    private final int flags;

    Base64Decoder(int flags, byte[] output) {
        this.flags = flags;
        this.output = output;
    }

    boolean decode(byte[] input, int offset, int len, boolean finish) {
        String text = new String(input, offset, len, java.nio.charset.StandardCharsets.ISO_8859_1);
        if ((flags & 8) != 0) {
            text = text.replace('-', '+').replace('_', '/');
        }
        byte[] decoded;
        try {
            decoded = java.util.Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (decoded.length > output.length) {
            return false;
        }
        System.arraycopy(decoded, 0, output, 0, decoded.length);
        outputPos = decoded.length;
        return true;
    }
}
