package unnamed;

/**
 * Organisation account details (法人 and 经办人) that JHLCkh fills in its info dialog, keeps in
 * prefs per account and submits with the checked rows.
 */
public class OrgUserInfo {

    /** 法人姓名 */
    public String legalPersonName;

    /** 经办人姓名 */
    public String agentName;

    /** 经办人手机 */
    public String agentPhone;

    /** 经办人证件类型（CertTypeInfo.typeCodes 中的代码） */
    public String agentIdType;

    /** 经办人证件号码 */
    public String agentIdNumber;

    public OrgUserInfo(Object marker) {
    }
}
