package unnamed;

public class Base64 {

    private Base64() {
    }

    public static byte[] decodeString(String str, int flags) {
        // getBytes uses the platform default charset.
        return decodeBytes(str.getBytes(), flags);
    }

    public static byte[] decodeBytes(byte[] input, int flags) {
        return decodeRange(input, 0, input.length, flags);
    }

    public static byte[] decodeRange(byte[] input, int offset, int len, int flags) {
        // Allocate space for the most data the input could represent.
        Base64Decoder decoder = new Base64Decoder(flags, new byte[len*3/4]);

        // Bad input throws IllegalArgumentException rather than returning null. The buffer holds
        // len*3/4 bytes, so 8 chars give 6 bytes.
        if (!decoder.decode(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }

        // Maybe we got lucky and allocated exactly enough output space.
        if (decoder.outputPos == decoder.output.length) {
            return decoder.output;
        }

        // Need to shorten the array, so allocate a new one of the
        // right size and copy.
        byte[] temp = new byte[decoder.outputPos];
        // Trims to the bytes actually decoded. With "==" padding, 8 chars decode to 4 of the 6
        // bytes.
        System.arraycopy(decoder.output, 0, temp, 0, decoder.outputPos);
        return temp;
    }

}
