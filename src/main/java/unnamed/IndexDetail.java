package unnamed;

import java.util.ArrayList;

/**
 * The parameters of one indicator as the parameter page shows them (built by IndicatorParams):
 * its rule text, its ParamRow list (null: no rows), whether more rows may be added
 * (isScrollParamList) and whether it can be reset to its defaults (isApplied).
 */
public class IndexDetail {

	public String indexName;

	public ArrayList parameterInfo;

	public boolean isScrollParamList;

	public boolean isApplied;
}
