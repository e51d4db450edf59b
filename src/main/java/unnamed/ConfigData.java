package unnamed;

import android.content.Context;

/**
 * App-wide settings of the broker (Xinan) module: its HTTP service URLs, the enabled first-page
 * item ids, the configured JDZ titles and the texts of its progress dialogs. The application
 * creates one instance at start; the constructor fills the static fields, which the pages read
 * directly.
 */
public class ConfigData {
    /** Host of the broker's HTTP services (anonymised: point it at the real or a local server). */
    private static final String HOST = "http://localhost:9529/";

    public static String baseUrl = HOST;
    public static String URL_LOGIN;
    public static String URL_SESSION;
    public static String URL_SALES;
    public static String URL_PRODUCT;
    public static String BRANCH_URL;
    public static String SUBMIT_URL;
    public static String CONTACT_URL;
    public static String ACTIVATE_URL;
    public static String EXPERIENCE_INFO_URL;
    public static String EXPERIENCE_SUBMIT_URL;
    public static String listUrl;
    public static String newsListUrl;
    public static String newsDetailUrl;
    public static String contactUrl;
    public static String customerServiceUrl;
    public static String productUrl;
    public static String productInfoUrl;
    public static String rateQueryUrl;
    public static String signSubmitUrl;
    public static String upgradeUrl;

    /** First-page items shown; FirstPageXiNan copies the array when it inflates. */
    public static String[] enabledItemIds = new String[0];
    /** Group titles that open directly, without the user and product checks. */
    public static String[] jdzTitles = new String[0];

    public static String loadingTitle = "提示";
    public static String loadingMessage = "正在加载，请稍候...";
    public static String ENQUIRY_TITLE = "提示";
    public static String ENQUIRY_MESSAGE = "正在查询，请稍候...";

    public ConfigData(Context context) {
        baseUrl = HOST;
        URL_LOGIN = baseUrl + "user/login";
        URL_SESSION = baseUrl + "user/session";
        URL_SALES = baseUrl + "user/sales";
        URL_PRODUCT = baseUrl + "product/info";
        BRANCH_URL = baseUrl + "branch/list";
        SUBMIT_URL = baseUrl + "apply/submit";
        CONTACT_URL = baseUrl + "contact/list";
        ACTIVATE_URL = baseUrl + "card/activate";
        EXPERIENCE_INFO_URL = baseUrl + "experience/info";
        EXPERIENCE_SUBMIT_URL = baseUrl + "experience/submit";
        listUrl = baseUrl + "jdz/list";
        newsListUrl = baseUrl + "news/list";
        newsDetailUrl = baseUrl + "news/detail?id=";
        contactUrl = baseUrl + "contact/info";
        customerServiceUrl = baseUrl + "contact/service";
        productUrl = baseUrl + "product/list";
        productInfoUrl = baseUrl + "dyjr/product";
        rateQueryUrl = baseUrl + "rate/query";
        signSubmitUrl = baseUrl + "dyjr/sign";
        upgradeUrl = baseUrl + "user/upgrade";
    }
}
