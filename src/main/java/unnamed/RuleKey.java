/*
 * Holds one key record read by RuleAnalysis and turns it into a lookup string, chosen by bits
 * 0x0F00 of bandMask. Each field is a short widened to int, so 0xFFFF is stored as -1.
 */
package unnamed;

public class RuleKey
{
	protected int index;
	protected int bandMask;
	protected int groupA;
	protected int groupB;
	protected int groupC;
	protected int rangeStart;
	protected int rangeEnd;

	protected static int getSize()
	{
		// Seven shorts, 14 bytes, plus the 4-byte size and type prefix.
		return 18;
	}

	public int getKey()
	{
		return index;
	}

	public String buildKey()
	{
		String myKey = null;

		switch (bandMask & 0x0F00)
		{
			case 0x100:
				myKey = "256_" + groupA;

				break;
			case 0x200:
				myKey = "512_" + groupA + "_" + groupB;

				break;
			case 0x300:

				if (9999 == rangeEnd)
				{
					myKey = "768_" + groupA + "_" + groupB + "_" + groupC;
				}
				else
				{
					// Only the last pass survives, so bandMask 0x0312 with groups 1,2,3 and range
					// 4 to 6 gives "768_1_2_3_6". If rangeStart is greater than rangeEnd, the
					// result is null.
					for (int ldx = rangeStart; ldx <= rangeEnd; ++ldx)
					{
						myKey = "768_" + groupA + "_" + groupB + "_" + groupC + "_" + ldx;
					}
				}

				break;
			case 0x400:

				if (9999 == rangeEnd)
				{
					myKey = "1024_" + groupA + "_" + groupB + "_" + groupC;
				}
				else
				{
					for (int ldx = rangeStart; ldx <= rangeEnd; ++ldx)
					{
						myKey = "1024_" + groupA + "_" + groupB + "_" + groupC + "_" + ldx;
					}
				}

				break;
			case 0x500:
				myKey = "1280";

				break;
			default:
		}

		return myKey;
	}
}
