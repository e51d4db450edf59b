/*
 * Four membership levels, each with a display name, a numeric code from 75 to 78 and a rate; the
 * static lookups map a code back to a level's name or rate.
 */
package unnamed;

public enum MemberLevel
{
    jinjiu("金玖", 75, 0.0D), jinding("金鼎", 76, 0.0D), jinzuan("金钻", 77, 0.0D), jinzun("金尊", 78, 0.0D);

    public String displayName;
    public int levelCode;
    public double rate;

    private MemberLevel(String displayName, int levelCode, double rate)
    {
        this.displayName = displayName;
        this.levelCode = levelCode;
        this.rate = rate;
    }

    /**
     * Checks the constants one by one and returns null for a code outside 75–78; for example, 77
     * gives jinzuan's display name.
     */
    public static String nameForCode(int i)
    {
    	if(jinjiu.levelCode == i) {
    		return jinjiu.displayName;
    	}
        if(jinding.levelCode == i) {
        	return jinding.displayName;
        }
        if(jinzuan.levelCode != i) {
            if(jinzun.levelCode != i) {
                return null;
            } else {
                return jinzun.displayName;
            }
        }
        return jinzuan.displayName;
    }

    /**
     * Unknown codes yield 0.0, the same rate all four constants are declared with.
     */
    public static double rateForCode(int i)
    {
    	if(jinjiu.levelCode == i) {
    		return jinjiu.rate;
    	}
        if(jinding.levelCode != i) {
        	if(jinzuan.levelCode != i) {
                if(jinzun.levelCode != i ) {
                	return 0.0D;
                } else {
                	return jinzun.rate;
                }
            } else {
            	return jinzuan.rate;
            }
        } else {
        	return jinding.rate;
        }
    }
}
