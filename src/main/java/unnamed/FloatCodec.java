package unnamed;

public class FloatCodec {

	/**
	 * Special raw value 0x80000000.
	 */
	private static final long SIGN_BIT = Long.parseLong("80000000",16);

	/**
	 * Special raw value 0xFFFFFFFF.
	 */
	private static final long ALL_BITS = Long.parseLong("FFFFFFFF",16);

	/**
	 * Raw layout: bits 0-26 are the mantissa and bit 27 the sign. Bits 28-30 hold an exponent of
	 * 0..7, and bit 31 is set when the exponent divides.
	 */
	private int mantissa;
	private int sign;
	private int exponent;
	private int expNegative;
	private long rawValue;

	public FloatCodec() {
		reset();
	}

	/**
	 * Resets the internal state.
	 */
	private void reset() {
		rawValue = 0;
		mantissa = 0;
		sign = 0;
		exponent = 0;
		expNegative = 0;
	}

	/**
	 * Determines, if this Float represents a zero value.
	 * 
	 * @return true, if this number is zero, false otherwise
	 */
	private boolean isZero() {
		return sign == 0 && exponent == 0 && mantissa == 0 && expNegative == 0;
	}

	public int getExponent() {
		// Reports the exponent only when it divides, i.e. the number of decimal places; otherwise
		// 0.
		return expNegative == 0 ? 0 : exponent;
	}

	/**
	 * Sets the internal state based on the given 4 byte encoded value.
	 * 
	 * reset state on zero value
	 * 
	 * @param val
	 */
	public void setRawValue(long val) {
		if (val == 0) {
			reset();
			return;
		}

		rawValue = val;

		int b1 = (int) (0x07FFFFFF & val);
		int b2 = (int) ((0x08000000 & val) >> 27);
		int b3 = (int) ((0x70000000 & val) >> 28);
		// The long mask keeps only bit 31, so >> 31 gives 0 or 1, even for a sign-extended value.
		int b4 = (int) ((0x80000000L & val) >> 31);

		mantissa = b1;
		sign = b2;
		exponent = b3;
		expNegative = b4;
	}

	/**
	 * Converts this Float object to a double.
	 * 
	 * @return This Object as double.
	 */
	public double toDouble() {
		// Checked before zero so that the marker values are never decoded as numbers.
		if (isSpecial()) {
			return -2147483648;
		}

		if (isZero()) {
			return 0;
		}

		// Example: 0xA0003039 has mantissa 12345, exponent 2 and bit 31 set, giving 123.45.
		double exponentVal = Math.pow(10, exponent);

		double val;
		if (expNegative == 1) {
			val = ((double) mantissa / exponentVal);
		} else {
			val = ((double) mantissa * exponentVal);
		}

		if (sign != 0) {
			val = -val;
		}

		return val;
	}

	/**
	 * Returns true for the raw values that toDouble maps to -2147483648.
	 */
	public boolean isSpecial() {
		// Each marker is matched both as an unsigned 32-bit value and as its sign-extended
		// negative.
		return rawValue == -2147483648 || rawValue == -1
				|| rawValue == SIGN_BIT || rawValue == ALL_BITS;
	}
}
