/*
 * Runnable that passes stored name and index grids to SimpleIndustry.updateData for one industry
 * view when it runs.
 */
package unnamed;

import com.evtanix.android.component.SimpleIndustry;

public class SimpleIndustryRefreshTask implements Runnable {
	final SimpleIndustry industry;
	final String[][] names; 
	final int[][] indices;
		
	public SimpleIndustryRefreshTask(SimpleIndustry simpleIndustry, String[][] updateNames, int[][] updateIndices){
		industry = simpleIndustry;
		names = updateNames;
		indices = updateIndices;
	}
	
	@Override 
	public void run() {
		SimpleIndustry.updateData(industry,names,indices);
	}
}
