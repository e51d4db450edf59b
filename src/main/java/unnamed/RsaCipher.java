/*
 * Raises byte blocks to an exponent modulo a modulus. init stores the modulus, the exponent and a
 * public/private flag, and that flag swaps the input and output block sizes that processBlock
 * checks and pads to. padBlock wraps short input in a type 2 padded 64-byte block before passing
 * it to processBlock. init must be called first, because every size method reads the modulus.
 */
package unnamed;

import java.security.SecureRandom;

public class RsaCipher {

    private static final SecureRandom PAD_RANDOM = new SecureRandom();

    private boolean usePublic;
    private BigNum modulus;
    private BigNum exponent;

    /**
     * return the input block size in bytes
     */
    public int getByteSize() {
        if (usePublic) {
            // For a 1024-bit modulus, (1024+7)/8 is 128, so public mode accepts 127-byte input and
            // private mode 128; getMaxPlainSize gives the opposite sizes.
            return (modulus.bitLength()+7)/8 - 1;
        } else {
            return (modulus.bitLength()+7)/8;
        }
    }

    public void init(boolean isPublic, BigNum modulus, BigNum exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
        this.usePublic = isPublic;
    }

    public byte[] processBlock(byte[] input, int offset, int len) {
        // Input one byte longer than getByteSize is still accepted, as long as its top bit is
        // clear, which the next check tests.
        if (len > getByteSize()+1) {
            return null; // indicate error
        }
        if (len == getByteSize()+1 && (input[offset] & 0x80) != 0) {
            return null; // indicate error
        }

        byte[] block;

        // The caller's array is used directly when it is exactly the block, so no copy is made.
        if (offset == 0 && len == input.length) {
            block = input;
        } else {
            block = new byte[len];
            System.arraycopy(input, offset, block, 0, block.length);
        }

        BigNum bb = new BigNum(1, block);
        BigNum resultBigNum = bb.modPow(exponent, modulus);
        byte[] result = resultBigNum.toByteArray();

        if (usePublic) {
            // toByteArray may add a leading zero byte. Public-mode output is trimmed to
            // getMaxPlainSize or left-padded with zeros up to it; for a 1024-bit modulus a
            // 125-byte result becomes 128 bytes with three leading zeros.
            if (result[0] == 0 && result.length>getMaxPlainSize()) {
                // remove the sign bit
                byte[] newResult = new byte[result.length-1];
                System.arraycopy(result, 1, newResult, 0, newResult.length);
                return newResult;
            } else if (result.length<getMaxPlainSize()) {
                byte[] newResult = new byte[getMaxPlainSize()];
                System.arraycopy(result, 0, newResult, newResult.length-result.length, result.length);
                return newResult;
            } else {
                return result;
            }
        } else {
            // Private mode only drops a leading zero byte; shorter results come back unpadded.
            if (result[0] == 0) {
                byte[] newResult = new byte[result.length-1];
                System.arraycopy(result, 1, newResult, 0, newResult.length);
                return newResult;
            } else {
                return result;
            }
        }
    }

    /**
     * return the output block size in bytes
     */
    public int getMaxPlainSize() {
        if (usePublic) {
            return (modulus.bitLength()+7)/8;
        } else {
            return (modulus.bitLength()+7)/8 - 1;
        }
    }

    /*
     * 按类型2填充到64字节（填充字节为随机非零值）后进行RSA运算，输入过长时返回null
     */
    public byte[] padBlock(byte[] input, int inOffset, int len) {
        final int maxBlockSize = 256;   // bytes per maximum length block

        // 256*2/8 is 64 bytes, so len may be at most 53, which leaves 11 bytes for the header and
        // the minimum padding.
        byte[] block = new byte[maxBlockSize*2/8];      // allocate a 512 bit block

        int    inLen = inOffset + len - inOffset;

        if (inLen + 11 > block.length)
        {
            return null;
        }

        block[0] = 0x00;
        block[1] = 0x02;                // type 2

        //
        // a zero byte marks the end of the padding, so all
        // the pad bytes, apart from the last one, must be
        // non-zero.
        //
        int    i = 2;
        // With len 20, the loop fills bytes 2 to 42 with random values, the zero marker goes at 43
        // and the data fills 44 to 63.
        for (;i < block.length-inLen-1;i++)
        {
            // nextInt(255) yields 0 to 254, so adding 1 gives 1 to 255.
            block[i] = (byte) (PAD_RANDOM.nextInt(255) + 1);
        }

        block[i++] = 0x00;
        System.arraycopy(input, inOffset, block, i, inLen);

        // processBlock returns null if 64 exceeds getByteSize()+1, that is, if the modulus is too
        // short. The leading zero byte passes its top-bit check.
        return processBlock(block, 0, block.length);
    };

}
