/*
 * Holds the display fields for one futures row: name, price, text color, market, code, and two
 * alternative change texts. Static setters each assign a field and return the value.
 * FuturesListAdapter reads the package-private fields directly and calls selectText to pick
 * between the up and down texts.
 */
package unnamed;

import com.evtanix.android.component.OuterFuturesListView;

public class FuturesRowItem
{
    String name;
    String price;
    int textColor;
    String market;
    /**
     * Only reachable through the static getCode and setCode helpers.
     */
    private String code;
    private String upText;
    private String downText;
    final OuterFuturesListView listView;

    public FuturesRowItem(OuterFuturesListView listview)
    {
        super();
        listView = listview;
    }

    public static int setTextColor(final FuturesRowItem item, int textcolor)
    {
        return item.textColor = textcolor;
    }

    public static String getCode(FuturesRowItem futuresrowitem)
    {
        return futuresrowitem.code;
    }

    public static String setName(FuturesRowItem row, String name)
    {
        return row.name = name;
    }

    public static String setCode(FuturesRowItem row, String code)
    {
        return row.code = code;
    }

    public static String setPrice(FuturesRowItem row, String price)
    {
        return row.price = price;
    }

    public static String setUpText(FuturesRowItem row, String upText)
    {
        return row.upText = upText;
    }

    public static String setDownText(FuturesRowItem row, String downText)
    {
        return row.downText = downText;
    }

    public static String setMarket(FuturesRowItem row, String market)
    {
        return row.market = market;
    }

    /**
     * Either text may be null, and the adapter then shows its placeholder resource.
     */
    protected String selectText(boolean beginHour)
    {
        return beginHour ? upText : downText;
    }
}
