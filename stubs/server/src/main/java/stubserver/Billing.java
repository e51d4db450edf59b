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

    /**
     * The SMS-pay page of the product: the page that sells it (goto 1, the client's purchase page),
     * its title, the text and the button to order it; an unknown fee_id gets a page without text.
     */
    static String config(String feeId) {
        for (String[] p : PRODUCTS) {
            if (p[0].equals(feeId)) {
                return "<page><meta name=\"page_vercode\" content=\"1\"/><meta name=\"expire_days\" content=\"30\"/>"
                        + "<meta name=\"goto\" content=\"1\"/>"
                        + "<title>" + p[2] + "</title><text>开通" + p[2] + "每月" + p[3]
                        + "元，从话费中扣除。</text><button href=\"order\">开通" + p[2] + "</button></page>";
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
