package unnamed;

import java.math.BigInteger;

/**
 * Big integer for RsaCipher: java.math.BigInteger with modPow returning a BigNum.
 */
public class BigNum extends BigInteger {

    /**
     * signum 1 reads magnitude as an unsigned big-endian number.
     */
    public BigNum(int signum, byte[] magnitude) {
        super(signum, magnitude);
    }

    /**
     * Reads value as a two's-complement big-endian number.
     */
    public BigNum(byte[] value) {
        super(value);
    }

    private BigNum(BigInteger value) {
        super(value.toByteArray());
    }

    @Override
    public BigNum modPow(BigInteger exponent, BigInteger modulus) {
        return new BigNum(super.modPow(exponent, modulus));
    }
}
