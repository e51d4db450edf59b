package unnamed;

/**
 * One row of the fund asset query (基金资产查询): the seven cells of JJZCCXAdapter, in column order.
 * A cell the reply did not give is empty.
 */
public class JJZCCXRecord {
    private final String[] columns = new String[7];

    public JJZCCXRecord(String[] values) {
        for (int i = 0; i < columns.length; i++) {
            columns[i] = values != null && i < values.length && values[i] != null ? values[i] : "";
        }
    }

    public String getColumn1() {
        return columns[0];
    }

    public String getColumn2() {
        return columns[1];
    }

    public String getColumn3() {
        return columns[2];
    }

    public String getColumn4() {
        return columns[3];
    }

    public String getColumn5() {
        return columns[4];
    }

    public String getColumn6() {
        return columns[5];
    }

    public String getColumn7() {
        return columns[6];
    }
}
