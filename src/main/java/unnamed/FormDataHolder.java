/*
 * Holds the fund account form as public fields: the server's defaults and the user's input
 * strings, the option holders for the choices, and the index picked in each choice.
 */
package unnamed;

/**
 * The fund account form: the server's defaults and the user's inputs, shared by every KFSJJkh.
 */
public class FormDataHolder {
    public String frName;
    public String jbrName;
    public String jbrPhone;
    public String jbrIdType;
    public String jbrIdNum;

    public ListDataHolder idTypes;
    public StringArrayHolder cityOptions;
    public GenderOptionsHolder genderOptions;
    public ChoiceOptionsHolder choiceOptions;
    public int typeIndex;
    public int cityIndex;
    public int genderIndex;
    public int openFlagIndex;

    public String clientName;
    public String clientAddress;
    public String phone;
    public String idNumber;
    public String email;
    public String certNumber;
    public String fax;
    public String postCode;
    public String contactAddress;
    public String remark;
    public String extra;

    /**
     * Only the gender and choice holders are created here, each with null contents; every other
     * field stays null or 0 until a page sets it. The marker argument is not read.
     */
    public FormDataHolder(AccessMarker marker) {
        this.genderOptions = new GenderOptionsHolder(null, null);
        this.choiceOptions = new ChoiceOptionsHolder(null, null);
    }
}
