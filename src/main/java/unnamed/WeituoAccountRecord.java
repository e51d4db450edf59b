/*
 * A plain record of four strings and two flags, written and read through public fields.
 */
package unnamed;

public class WeituoAccountRecord
{

    public WeituoAccountRecord()
    {
        extra = "";
        accountNo = "";
        brokerId = "";
        userName = "";
    }

    /**
     * Joins userName, brokerId, accountNo and extra in that order, each followed by "|". A fresh
     * record gives "||||".
     */
    public final String toString()
    {
        return userName + "|" + brokerId + "|" + accountNo + "|" + extra + "|";
    }

    public boolean isDefault;
    public boolean isLogged;
    public String extra;
    public String accountNo;
    public String brokerId;
    public String userName;
}
