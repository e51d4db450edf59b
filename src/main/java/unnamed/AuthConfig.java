package unnamed;

/**
 * The fields of the last trade login, kept by SessionManager so that its keep-alive packet
 * (buildPacket) can send them again under the same tags as the login packet: mobile tag 0 (yyb
 * index), pid tag 1 (department index), accountId tag 2 (account), appId tag 3 (password), extra
 * tag 4 (token), high tag 5 (SMS code; tag 8 is "1" when it is set), token tag 10 (the
 * "PHONE=" field), sessionId tag 14 (extra code), privateKey tag 15 (dynamic flag).
 */
public class AuthConfig {

    final SessionManager manager;
    final String accountId;
    final String appId;
    final String extra;
    final String mobile;
    final String pid;
    final String high;
    final String token;
    final String sessionId;
    final String privateKey;

    public AuthConfig(SessionManager manager, String account, String password, String token, String yybIndex, String deptIndex,
            String smsCode, String extraCode, String phoneField, String dynamicFlag) {
        this.manager = manager;
        this.accountId = account;
        this.appId = password;
        this.extra = token;
        this.mobile = yybIndex;
        this.pid = deptIndex;
        this.high = smsCode;
        this.sessionId = extraCode;
        this.token = phoneField;
        this.privateKey = dynamicFlag;
    }
}
