package unnamed;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;

/**
 * @see java.io.DataOutput
 */
public class LittleEndianOutputStream extends OutputStream implements
        DataOutput {
    private OutputStream out;
    /**
     * Counts bytes written through this class. It can wrap past Integer.MAX_VALUE.
     */
    private int count;

    /**
     * Creates a new data output stream to write data to the
     * specified output stream.
     */
    public LittleEndianOutputStream(OutputStream os) {
        out = os;
    }

    /**
     * Returns the current value of the counter,
     * which records the number of bytes written
     * to this data output stream so far.
     */
    public final int size() {
        // Once count wraps negative, it is pinned at Integer.MAX_VALUE.
        return (count < 0) ? (count = Integer.MAX_VALUE) : count;
    }

    public final int getLength() {
        return size();
    }

    public final void writeRawBytes(String s) throws IOException {
        byte bt[] = new byte[s.length()];
        for (int i = 0; i < s.length(); i++) {
            // Only the low 8 bits of each char are kept, so 0x4E2D becomes 0x2D.
            bt[i] = (byte) s.charAt(i);
        }
        out.write(bt);
        count += bt.length;
    }

    /**
     * Writes the encoded characters of str, buffering at most 8192 bytes at a time.
     */
    void writeUtf8Chunked(String str, long utf8ByteCount) throws IOException {
        boolean writeSafely;
        int chunkSize;
        byte[] output;
        // Up to 8192 bytes, the buffer is exactly utf8ByteCount long and one pass encodes the
        // whole string.
        if (utf8ByteCount <= 8192) {
            chunkSize = (int) utf8ByteCount;
            writeSafely = true;
        } else {
            chunkSize = 8192;
            writeSafely = false;
        }
        output = new byte[chunkSize];

        int strLen = str.length();
        int chunkEnd = strLen;

        int outIndex = 0;
        int strIndex = 0;
        while (strIndex < strLen) {
            if (writeSafely == false) {
                // Each pass takes only as many chars as fit at 3 bytes each, so the buffer cannot
                // overflow.
                int tempSize = (output.length-outIndex)/3;
                chunkEnd = strIndex + tempSize;
                if (chunkEnd > strLen)
                    chunkEnd = strLen;
            }

            char ch;
            while (strIndex < chunkEnd) {
                ch = str.charAt(strIndex);
                // Char 0 is outside 1..0x7F, so it takes the two-byte branch and is written as 80
                // C0.
                if (ch > 0 && ch <= 0x007F) {
                    output[outIndex++] = (byte) ch;
                } else if (ch <= 0x07FF) {
                    // Continuation bytes come before the lead byte: 0xE9 is written A9 C3.
                    output[outIndex++] = (byte) (0x80 | (ch & 0x3F));
                    output[outIndex++] = (byte) (0xC0 | ((ch >> 6) & 0x1F));
                } else {
                    // Example: 0x4E2D is written AD B8 E4.
                    output[outIndex++] = (byte) (0x80 | (ch & 0x3F));
                    output[outIndex++] = (byte) (0x80 | ((ch >> 6) & 0x3F));
                    output[outIndex++] = (byte) (0xE0 | ((ch >> 12) & 0x0F));
                }
                ++strIndex;
            }
            // The buffer is flushed once fewer than 300 bytes are free. Otherwise at least 300 are
            // free, so the next pass takes at least 100 chars and the loop always advances.
            if (writeSafely || outIndex > output.length-300) {
                write(output, 0, outIndex);
                if (writeSafely == true)
                    return;
                outIndex = 0;
            }
        }
        // Writes what the last passes left in the buffer.
        if(outIndex>0)
            write(output, 0, outIndex);
    }

    /**
     * Returns the number of bytes str takes in the encoding used by writeUTF.
     */
    long utf8Length(String str) {
        long count = 0;
        for (int i = 0, length = str.length(); i < length; i++) {
            char ch = str.charAt(i);
            // These sizes must match the encoder, including two bytes for char 0, or the length
            // prefix will not match the body.
            if (ch > 0 && ch <= 0x007F) {
                count++;
            } else if (ch <= 0x07FF) {
                count += 2;
            } else {
                count += 3;
            }
        }
        return count;
    }

    @Override
    public void close() throws IOException {
        // A flush failure is ignored so that the underlying stream is still closed.
        try {
            flush();
        } catch (IOException ignored) {
        }
        out.close();
    }

    /**
     * Flushes this data output stream. This forces any buffered output
     * bytes to be written out to the stream.
     */
    @Override
    public void flush() throws IOException {
        out.flush();
    }

    /**
     * Writes the specified byte (the low eight bits of the argument
     * <code>b</code>) to the underlying output stream and increments
     * the counter by <code>1</code>.
     *
     * @param b the <code>byte</code> to be written.
     * @throws IOException if an I/O error occurs.
     */
    public void write(int b) throws IOException {
        out.write(b);
        count++;
    }

    /**
     * Writes all bytes of <code>b</code> to the underlying output stream
     * and increments the counter by its length.
     *
     * @param b the data.
     * @throws IOException if an I/O error occurs.
     */
    public void write(byte[] b) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        }
        write(b, 0, b.length);
    }

    /**
     * Writes <code>len</code> bytes from the specified
     * byte array starting at offset <code>off</code> to
     * the underlying output stream and increments the counter by
     * <code>len</code>.
     *
     * @param b   the data.
     * @param off the start offset in the data.
     * @param len the number of bytes to write.
     * @throws IOException if an I/O error occurs.
     */
    public void write(byte[] b, int off, int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        }
        out.write(b, off, len);
        count += len;
    }

    /**
     * Writes a <code>boolean</code> value to this output stream as
     * <code>(byte)1</code> or <code>(byte)0</code>.
     *
     * @param v a boolean value to be written.
     * @throws IOException if an I/O error occurs.
     */
    public final void writeBoolean(boolean v) throws IOException {
        out.write(v ? 1 : 0);
        count++;
    }

    /**
     * Writes out a <code>byte</code> to the underlying output stream as
     * a 1-byte value.
     *
     * @param v a <code>byte</code> value to be written.
     * @throws IOException if an I/O error occurs.
     */
    public final void writeByte(int v) throws IOException {
        out.write(v);
        count++;
    }

    /**
     * Writes a string to the underlying output stream as a sequence of
     * bytes. Each character in the string is written out, in sequence,
     * by discarding its high eight bits. Nothing is written for an
     * empty string.
     *
     * @param s a string of bytes to be written.
     * @throws IOException if an I/O error occurs.
     */
    public final void writeBytes(String s)
            throws IOException {
        int len = s.length();
        if (len == 0)
            return;
        byte bt[] = new byte[len];
        for (int i = 0; i < s.length(); i++) {
            bt[i] = (byte) s.charAt(i);
        }
        out.write(bt);
        count += bt.length;
    }

    /**
     * Writes a <code>char</code> value as two bytes, low byte first.
     *
     * @param v a <code>char</code> value to be written.
     * @throws IOException if an I/O error occurs.
     */
    public final void writeChar(int v)
            throws IOException {
        // write(int) keeps the low 8 bits, so 0x1234 is written 34 12.
        out.write(v);
        out.write(v >> 8);
        count += 2;
    }

    /**
     * Writes a string as a sequence of characters, two bytes each,
     * low byte first.
     *
     * @param s a <code>String</code> value to be written.
     * @throws IOException if an I/O error occurs.
     */
    public final void writeChars(String s)
            throws IOException {
        byte[] bt = new byte[s.length() * 2];
        for (int i = 0; i < s.length(); i++) {
            // k is always i*2; the i == 0 case gives the same index.
            int k = i == 0 ? i : i * 2;
            bt[k] = (byte) s.charAt(i);
            k++;
            bt[k] = (byte) (s.charAt(i) >> 8);
        }
        out.write(bt);
        count += bt.length;
    }

    /**
     * Converts the double argument to a <code>long</code> using
     * <code>Double.doubleToLongBits</code> and writes it as an
     * 8-byte quantity, low byte first.
     *
     * @param v a <code>double</code> value to be written.
     * @throws IOException if an I/O error occurs.
     */
    public final void writeDouble(double v) throws IOException {
        writeLong(Double.doubleToLongBits(v));
    }

    /**
     * Converts the float argument to an <code>int</code> using
     * <code>Float.floatToIntBits</code> and writes it as a
     * 4-byte quantity, low byte first.
     *
     * @param v a <code>float</code> value to be written.
     * @throws IOException if an I/O error occurs.
     */
    public final void writeFloat(float v) throws IOException {
        writeInt(Float.floatToIntBits(v));
    }

    /**
     * Writes an <code>int</code> value as four bytes, low byte first.
     *
     * @param v an <code>int</code> value to be written.
     * @throws IOException if an I/O error occurs.
     */
    public final void writeInt(int v) throws IOException {
        // 0x01020304 is written 04 03 02 01.
        out.write(v);
        out.write((v >> 8));
        out.write((v >> 16));
        out.write((v >> 24));
        count += 4;
    }

    /**
     * Writes a <code>long</code> value as eight bytes, low byte first.
     *
     * @param v a <code>long</code> value to be written.
     * @throws IOException if an I/O error occurs.
     */
    public final void writeLong(long v) throws IOException {
        // The low four bytes are written first, then the high four.
        writeInt((int) v);
        writeInt((int) (v >> 32));
    }

    /**
     * Writes a <code>short</code> value as two bytes, low byte first.
     *
     * @param v a <code>short</code> value to be written.
     * @throws IOException if an I/O error occurs.
     */
    public final void writeShort(int v) throws IOException {
        writeChar(v);
    }

    /**
     * Writes the number of encoded bytes as a short, followed by the
     * one-, two- or three-byte encoding of every character of
     * <code>str</code>; the bytes of a multi-byte character are written
     * low part first. If the encoded length exceeds <code>65535</code>,
     * a <code>UTFDataFormatException</code> is thrown.
     *
     * @param str a string to be written.
     * @throws IOException if an I/O error occurs.
     */
    public final void writeUTF(String str)
            throws IOException {
        // 2730 chars at up to 3 bytes each is 8190 bytes, below 65535. Shorter strings therefore
        // skip the length check and use one buffer of length*3.
        int chunkSize = 2730;

        if (str.length() > chunkSize) {
            boolean _throw = true;
            // More than 65535 chars can never fit, since every char takes at least one byte.
            if (str.length() <= 65535) {
                long utf8ByteCount = utf8Length(str);
                if (utf8ByteCount <= 65535) {
                    // The prefix is the encoded byte count and goes before the body.
                    writeShort((int) utf8ByteCount);
                    writeUtf8Chunked(str, utf8ByteCount);
                    _throw = false;
                }
            }
            if (_throw)
                throw new UTFDataFormatException();
            return;
        }

        byte[] bt = new byte[str.length() * 3];
        int outIndex = 0;

        int strIndex = 0;
        while (strIndex < str.length()) {
            char ch = str.charAt(strIndex);
            if (ch > 0 && ch <= 0x007F) {
                bt[outIndex++] = (byte) ch;
            } else if (ch <= 0x07FF) {
                bt[outIndex++] = (byte) (0x80 | (ch & 0x3F));
                bt[outIndex++] = (byte) (0xC0 | ((ch >> 6) & 0x1F));
            } else {
                bt[outIndex++] = (byte) (0x80 | (ch & 0x3F));
                bt[outIndex++] = (byte) (0x80 | ((ch >> 6) & 0x3F));
                bt[outIndex++] = (byte) (0xE0 | ((ch >> 12) & 0x0F));
            }
            ++strIndex;
        }
        // outIndex is the encoded byte count, at most 8190 on this path.
        this.writeShort(outIndex);
        this.write(bt, 0, outIndex);
    }
}
