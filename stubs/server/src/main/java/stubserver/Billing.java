package stubserver;

import java.util.HashSet;
import java.util.Set;

/**
 * The carrier billing of the paid Level-2 products: the SMS-pay configuration of a product
 * (frame 2023, page 1719, host=info_pay_sms, by its fee_id) and the order of a product's service
 * (2016/1002, reqtype=wlh_boss_transfer, by userid and serviceid). Nothing is ever paid here: an
 * order is refused as unpaid unless a test has marked the user's service paid (markPaid).
 */
public class Billing {

    static final int FRAME = 2023;
    static final int PAGE = 1719;

    /** fee_id, serviceid, title, monthly fee (yuan) of each product. */
    private static final String[][] PRODUCTS = {
            {"101", "5016", "Level-2 十档行情", "10"},
            {"113", "124", "神奇电波选股", "15"},
    };

    private final Set<String> paid = new HashSet<String>();

    /** Marks the user's service paid (a test's own call: the billing itself never does). */
    public synchronized void markPaid(String userId, String serviceId) {
        paid.add(userId + "/" + serviceId);
    }

    /** The number that takes the SMS orders. */
    static final String SMS_NUMBER = "10658899";

    /**
     * The SMS-pay page of the product for the client's carrier (ckmobile_sp): the page that sells it,
     * its title, the text and the button to order it. China Mobile orders by one SMS (goto 2, the
     * command "KT" and the service id), China Unicom by the order SMS and then the confirmation "Y"
     * (goto 3); any other carrier on the client's purchase page (goto 1). An unknown fee_id gets a
     * page without text.
     */
    static String config(String feeId, String carrier) {
        for (String[] p : PRODUCTS) {
            if (p[0].equals(feeId)) {
                String head = "<page><meta name=\"page_vercode\" content=\"1\"/><meta name=\"expire_days\" content=\"30\"/>";
                String text = "<title>" + p[2] + "</title><text>开通" + p[2] + "每月" + p[3] + "元，从话费中扣除。</text>";
                if ("ChinaMobile".equals(carrier)) {
                    return head + "<meta name=\"goto\" content=\"2\"/>" + text + "<button cmd=\"KT" + p[1]
                            + "\" number=\"" + SMS_NUMBER + "\">开通" + p[2] + "</button></page>";
                }
                if ("ChinaUnicom".equals(carrier)) {
                    return head + "<meta name=\"goto\" content=\"3\"/>" + text + "<button cmd=\"KT" + p[1]
                            + "\" number=\"" + SMS_NUMBER + "\">订购</button><button cmd=\"Y\" number=\""
                            + SMS_NUMBER + "\">确认</button></page>";
                }
                return head + "<meta name=\"goto\" content=\"1\"/>" + text
                        + "<button href=\"order\">开通" + p[2] + "</button></page>";
            }
        }
        return "<page><meta name=\"page_vercode\" content=\"1\"/></page>";
    }

    /** The answer to an order: code 0 once paid, else refused as unpaid. */
    synchronized String order(String userId, String serviceId) {
        for (String[] p : PRODUCTS) {
            if (p[1].equals(serviceId)) {
                return paid.contains(userId + "/" + serviceId) ? "<ret code=\"0\" msg=\"\"/>"
                        : "<ret code=\"1\" msg=\"" + p[2] + "开通失败：话费未支付\"/>";
            }
        }
        return "<ret code=\"2\" msg=\"没有该业务\"/>";
    }
}
