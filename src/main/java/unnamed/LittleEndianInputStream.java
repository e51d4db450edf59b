package unnamed;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Multi-byte values are read low byte first, the reverse of the big-endian order the DataInput
 * contract describes.
 */
public class LittleEndianInputStream extends InputStream implements
        DataInput {
    protected volatile InputStream source;
    byte buffer[];

    public LittleEndianInputStream(InputStream input) {
        this.source = input;
        buffer = new byte[8];
    }

    /**
     * 读取l个字节到buffer，返回读取的字节数，遇到流结束时返回-1
     */
    private int fillBuffer(int l) throws IOException {
        int n = 0;
        int i = 0;
        // Loops because read may return fewer bytes than requested.
        while (i < l && (n = source.read(buffer, i, l - i)) != -1) {
            i += n;
        }
        // Returns -1 once the stream ends, even when some bytes were already read.
        return n == -1 ? n : i;
    }

    /**
     * 从输入流读取四个字节，按小端顺序组成无符号整数返回
     *
     * @throws IOException
     */
    public final long readUnsignedInt() throws IOException {
        if (fillBuffer(4) < 0) {
            throw new EOFException();
        }
        // Example: FF FF FF FF gives 4294967295, where readInt gives -1.
        return (long) (buffer[0] & 0xff)
                + ((long) (buffer[1] & 0xff) << 8)
                + ((long) (buffer[2] & 0xff) << 16)
                + ((long) (buffer[3] & 0xff) << 24);

    }

    /**
     * 根据size读取相应个数的字符,规定为当前实例所对应的输入流的读取，size不大于0时返回null
     *
     * @return string The string
     * @throws IOException
     */
    public final String readString(int size) throws IOException {
        // size counts characters of two bytes each, so 3 reads 6 bytes.
        if (size <= 0)
            return null;
        char res[] = new char[size];
        for (int i = 0; i < size; i++) {
            res[i] = readChar();
        }
        return new String(res);
    }

    /**
     * Returns the number of bytes that can be read (or skipped over) from this
     * input stream without blocking by the next invocation of a method for this
     * input stream.
     *
     * @see java.io.InputStream#available()
     */
    public final int available() throws IOException {
        return source.available();
    }

    /**
     * Closes this input stream.
     *
     * @see java.io.InputStream#close()
     */
    public void close() throws IOException {
        source.close();
    }

    /**
     * @see java.io.InputStream#mark(int)
     */
    public synchronized void mark(int readlimit) {
        source.mark(readlimit);
    }

    /**
     * @see java.io.InputStream#markSupported()
     */
    public boolean markSupported() {
        return source.markSupported();
    }

    /**
     * Reads a single 8-bit unsigned value
     *
     * @see java.io.InputStream#read()
     */
    public final int read() throws IOException {
        return source.read();
    }

    /**
     * Reads a single boolean (1 byte)<br>
     *
     * @see java.io.DataInput#readBoolean()
     */
    public final boolean readBoolean() throws IOException {
        int c = source.read();
        if (c < 0) {
            throw new EOFException();
        }
        return c != 0;
    }

    /**
     * Reads and decodes a single signed 8-bit value
     *
     * @see java.io.DataInput#readByte()
     */
    public final byte readByte() throws IOException {
        int c = source.read();
        if (c < 0) {
            throw new EOFException();
        }
        // Evaluates as NOP as byte and int are both signed
        return (byte) c;
    }

    /**
     * Reads a 16-bit unsigned char from the source<br>
     *
     * @see java.io.DataInput#readChar()
     */
    public final char readChar() throws IOException {
        int a = source.read();
        int b = source.read();
        if ( a <0 || b<0 ) {
            throw new EOFException();
        }

        // Low byte first: 41 00 gives 'A'.
        return (char) (a + (b<< 8));

    }

    /**
     * 跳过8个字节，返回0
     *
     * @see java.io.DataInput#readDouble()
     */
    public final double readDouble() throws IOException {
        // The eight bytes are skipped, not decoded, and skip may move fewer.
        source.skip(8);
        return 0;
    }

    /**
     * 跳过4个字节，返回0
     *
     * @see java.io.DataInput#readFloat()
     */
    public final float readFloat() throws IOException {
        source.skip(4);
        return 0;
    }

    /**
     * 规定读取将阻塞，直到所有的字节被读取
     * 此可以用来从输入读取字节数填充数组
     * Reads bytes and stores them in b[] starting at 0
     *
     * @see java.io.DataInput#readFully(byte[])
     */
    public final void readFully(byte[] b) throws IOException {
        readFully(b, 0, b.length);
    }

    /**
     * 规定阻塞的读取，直到所有的字节已经被读取。
     * 此可以用来从输入读取字节数填充数组
     * @see java.io.DataInput#readFully(byte[], int, int)
     */
    public final void readFully(byte[] b, int off, int len) throws IOException {
        if (len < 0) {
            throw new IndexOutOfBoundsException();
        }
        int total = 0;
        while (total<len) {
            // Bytes read before an EOFException stay in b.
            int result = source.read(b, off + total, len - total);
            if (result == -1){
                throw new EOFException();
            }
            total += result;
        }

    }

    /**
     * 方法规定从输入读取四个字节，按小端顺序转换为对应的整数返回
     *
     * @see java.io.DataInput#readInt()
     */
    public final int readInt() throws IOException {
        if (fillBuffer(4) < 0) {
            throw new EOFException();
        }
        // Example: 01 02 00 00 gives 513.
        return (buffer[0] & 0xff) + ((buffer[1] & 0xff) << 8)
                + ((buffer[2] & 0xff) << 16) + ((buffer[3] & 0xff) << 24);
    }

    /**
     * 不支持按行读取，总是返回null
     */
    public final String readLine() {

        return null;
    }

    /**
     * 跳过8个字节，返回0
     */
    @Override
    public long readLong() throws IOException {
        source.skip(8);
        return 0;
    }

    /**
     * 从输入流读取下两个字节，并且将他们转换为短转换为对应的数值返回<br>
     * Constructs and returns a short 2 bytes from the input.<br>
     *
     * @see java.io.DataInput#readShort()
     */
    public final short readShort() throws IOException {
        if (fillBuffer(2) < 0) {
            throw new EOFException();
        }
        // The cast keeps the sign: FF FF gives -1.
        return (short) ((buffer[0] & 0xff) + ((buffer[1] & 0xff)<< 8));

    }

    /**
     * 先读取无符号16位整数作为字符个数，再读取相应个数的双字节字符
     *
     * @see java.io.DataInput#readUTF()
     */
    public final String readUTF() throws IOException {
        // The count is in characters, not bytes. A count of 0 returns null, not an empty string.
        return readString(readUnsignedShort());

    }

    /**
     * 从 stream 中读取一个无符号 8 位字节，将其作为 0 到 255
     * 返回一个整数值。
     *
     * @see java.io.DataInput#readUnsignedByte
     */
    public final int readUnsignedByte() throws IOException {
        int theByte = source.read();
        if (theByte < 0) {
            throw new EOFException();
        }
        return theByte;
    }

    /**
     * 读取两个字节，按小端顺序返回无符号16位整数，流结束时抛出异常
     *
     * @see java.io.DataInput#readUnsignedShort
     */
    public final int readUnsignedShort() throws IOException {

        int ch1 = source.read();
        int ch2 = source.read();
        // The OR of the two reads is negative when either one is -1.
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        // FF FF gives 65535.
        return ch1 + (ch2<< 8);

    }

    /**
     * @see java.io.InputStream#reset()
     */
    public synchronized void reset() throws IOException {
        source.reset();
    }

    /**
     * @see java.io.InputStream#skip(long)
     */
    public long skip(long charsToSkip) throws IOException {
        return source.skip(charsToSkip);
    }

    /**
     * @see java.io.DataInput#skipBytes(int)
     */
    public final int skipBytes(int i) throws IOException {
        int nSkipped = 0;
        while (nSkipped < i) {
            // Stops early when skip makes no progress, so the result can be less than i.
            int inc = (int) source.skip(i - nSkipped);
            if (inc <= 0) {
                break;
            }

            nSkipped += inc;
        }

        return nSkipped;
    }

}
