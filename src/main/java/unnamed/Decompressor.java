package unnamed;

public class Decompressor
{

	/**
	 * Unpacks {@code in} from {@code inOffset} into {@code out} until {@code outSize} is reached.
	 * The first byte holds flag bits, the second byte is the first output byte.
	 * Flag bits choose between literal bytes and repeats of the last literal byte.
	 */
	public static final int decode(byte[] in, int inOffset, int inLength,
			byte[] out, int outSize) {
		int in_index = inOffset;
		byte flags = in[in_index++];
		byte last = in[in_index++];
		out[0] = last;
		int flag_bits = 8;
		int out_index = 1;
		int bit;
		while (out_index < outSize) {
			// take the next flag bit, refill the flag byte after eight bits
			bit = flags & 0x80;
			flags += flags;
			if (--flag_bits == 0) {
				flags = in[in_index++];
				flag_bits = 8;
			}
			if (bit == 0) {
				// two literal bytes
				out[out_index++] = in[in_index++];
				last = in[in_index++];
				out[out_index++] = last;
				continue;
			}
			bit = flags & 0x80;
			flags += flags;
			if (--flag_bits == 0) {
				flags = in[in_index++];
				flag_bits = 8;
			}
			if (bit == 0) {
				// a new literal byte before its repeat
				last = in[in_index++];
				out[out_index++] = last;
			}
			out[out_index++] = last;
			bit = flags & 0x80;
			flags += flags;
			if (--flag_bits == 0) {
				flags = in[in_index++];
				flag_bits = 8;
			}
			if (bit == 0) continue;
			out[out_index++] = last;
			bit = flags & 0x80;
			flags += flags;
			if (--flag_bits == 0) {
				flags = in[in_index++];
				flag_bits = 8;
			}
			if (bit == 0) {
				bit = flags & 0x80;
				flags += flags;
				if (--flag_bits == 0) {
					flags = in[in_index++];
					flag_bits = 8;
				}
				if (bit != 0) out[out_index++] = last;
				continue;
			}
			out[out_index++] = last;
			out[out_index++] = last;
			bit = flags & 0x80;
			flags += flags;
			if (--flag_bits == 0) {
				flags = in[in_index++];
				flag_bits = 8;
			}
			if (bit == 0) continue;
			out[out_index++] = last;
			bit = flags & 0x80;
			flags += flags;
			if (--flag_bits == 0) {
				flags = in[in_index++];
				flag_bits = 8;
			}
			if (bit == 0) {
				bit = flags & 0x80;
				flags += flags;
				if (--flag_bits == 0) {
					flags = in[in_index++];
					flag_bits = 8;
				}
				if (bit != 0) {
					bit = flags & 0x80;
					flags += flags;
					if (--flag_bits == 0) {
						flags = in[in_index++];
						flag_bits = 8;
					}
					out[out_index++] = last;
					out[out_index++] = last;
					if (bit != 0) out[out_index++] = last;
				} else {
					bit = flags & 0x80;
					flags += flags;
					if (--flag_bits == 0) {
						flags = in[in_index++];
						flag_bits = 8;
					}
					if (bit != 0) out[out_index++] = last;
				}
				continue;
			}
			out[out_index++] = last;
			out[out_index++] = last;
			out[out_index++] = last;
			out[out_index++] = last;
			bit = flags & 0x80;
			flags += flags;
			if (--flag_bits == 0) {
				flags = in[in_index++];
				flag_bits = 8;
			}
			if (bit != 0) {
				bit = flags & 0x80;
				flags += flags;
				if (--flag_bits == 0) {
					flags = in[in_index++];
					flag_bits = 8;
				}
				out[out_index++] = last;
				out[out_index++] = last;
				if (bit != 0) {
					out[out_index++] = last;
					// explicit run lengths, one or two bytes each; a length of 0x7fff is followed by another one
					int run;
					do {
						run = in[in_index++];
						if (run < 0) run += 256;
						if (run > 0x7f) {
							int high = run - 0x80 << 8;
							byte low = in[in_index++];
							if (low < 0) high += 256;
							run = high + low;
						}
						for (int n = run; n != 0; n--) {
							out[out_index++] = last;
						}
					} while (run == 0x7fff);
				}
			} else {
				bit = flags & 0x80;
				flags += flags;
				if (--flag_bits == 0) {
					flags = in[in_index++];
					flag_bits = 8;
				}
				if (bit != 0) out[out_index++] = last;
			}
		}
		return outSize;
	}
}
