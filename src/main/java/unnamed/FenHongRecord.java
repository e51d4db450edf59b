/*
 * Mutable row model with four text fields that FenHongListAdapter shows in its four columns.
 * OpenEndedFundFenHongHandler matches records by fund name. FenHongDialogClickListener overwrites
 * the date field with a choice label.
 */
package unnamed;

import com.evtanix.android.component.OpenEndedFundFenHong;

public class FenHongRecord {

    private String fundName;

    private String shares;

    private String dividendAmount;

    private String date;
    final OpenEndedFundFenHong fenHong;

    public FenHongRecord(OpenEndedFundFenHong openEndedFundFenHong) {
        this.fenHong = openEndedFundFenHong;
    }

    public String getFundName() {
        return this.fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getShares() {
        return this.shares;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public String getDividendAmount() {
        return this.dividendAmount;
    }

    public void setDividendAmount(String dividendAmount) {
        this.dividendAmount = dividendAmount;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Joins the four fields with "==" and prints "null" for unset ones. For example, name A and
     * shares 100 with nothing else set give "A==100==null==null".
     */
    public String toString() {
        return this.fundName + "==" + this.shares + "==" + this.dividendAmount + "==" + this.date;
    }
}
