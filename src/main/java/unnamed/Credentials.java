package unnamed;

/**
 * A name and a code passed between pages: a stock (name, code) or an account (user id, account
 * code). The first value is readable as name, stockName and userId, the second as code, stockCode
 * and accountCode. marketId is set only by callers that know the market.
 */
public class Credentials {
    public String name;
    public String code;
    public String stockName;
    public String stockCode;
    public String userId;
    public String accountCode;
    public String marketId;

    public Credentials(String name, String code) {
        this.name = name;
        this.code = code;
        this.stockName = name;
        this.stockCode = code;
        this.userId = name;
        this.accountCode = code;
    }
}
