package unnamed;

/**
 * A sales office that a trial-card applicant picks: its name and the code sent as yyb.
 */
public class BranchItem {
    public final String name;
    public final String code;

    public BranchItem(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
